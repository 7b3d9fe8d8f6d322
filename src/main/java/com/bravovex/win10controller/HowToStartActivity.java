/*
 * Runs a three-page setup tour in a ViewPager with a dot indicator. When the last page's Done
 * button is pressed, it marks the tour as taken and returns to a screen chosen by the
 * EXTRAS_COMINGFROM value stored in onCreate. The inner adapter inflates each page on demand and
 * adds it to the pager, while the activity supplies the Done handler.
 */
package com.bravovex.win10controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.viewpagerindicator.CirclePageIndicator;

public class HowToStartActivity extends Activity 
{
	int comingFrom=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{		
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.howtostart);
		
		// The adapter is set before the indicator is attached, because the indicator reads the
		// page count from the pager's adapter.
		ListViewPagerAdapter adapter = new ListViewPagerAdapter(this);
		ViewPager viewpage = (ViewPager)findViewById(R.id.ViewPager_HowToStart);		
		viewpage.setAdapter(adapter);
		CirclePageIndicator pageindicator = (CirclePageIndicator)findViewById(R.id.ViewPagerIndicator_HowToStart);
		pageindicator.setViewPager(viewpage);
		
		// A missing extra gives 0, which sends Done back to the help screen.
		if(this.getIntent().hasExtra(Globals.EXTRAS_COMINGFROM))
			comingFrom = this.getIntent().getIntExtra(Globals.EXTRAS_COMINGFROM, 0);
		else
			comingFrom = 0;
	}	
	public class ListViewPagerAdapter extends PagerAdapter 
	{
		protected final Activity mActivity;
		protected static final String TAG = "ListViewPagerAdapter";

		protected static final int NUM_VIEWS = 3;

		/**
		 * The constructor.
		 * 
		 * @param activity
		 *            The parent activity.
		 */
		public ListViewPagerAdapter(final Activity activity) {
			mActivity = activity;
		}

		/**
		 * Create the view for the specified page of the tour.
		 */
		@Override
		public Object instantiateItem(final View viewGroup, int position) {
			ViewPager viewPager = (ViewPager) viewGroup;

			LayoutInflater inflater = mActivity.getLayoutInflater();
			View view;
			
			if (position == 0) 		view = inflater.inflate(R.layout.downloadapp, null);
        	else if (position == 1) view = inflater.inflate(R.layout.connecttoserver, null);
        	else if (position == 2) 
        	{
        		view = inflater.inflate(R.layout.readytoconnect, null);
        		
        		// Only the last page has a Done button, and its click routes to the activity's
        		// ContinueClicked.
        		view.findViewById(R.id.button_ReadyToConnect_Done).setOnClickListener(new View.OnClickListener(){
					@Override public void onClick(View v) 
					{
						ContinueClicked(v);
					}
        		});
        	}
        	else view = inflater.inflate(R.layout.downloadapp, null);

			// Each page is inserted at index 0 and returned itself as the page key, which is why
			// isViewFromObject compares by identity and destroyItem removes that same view.
			viewPager.addView(view, 0);

			return view;
		}

		/**
		 * Remove the view of the given page from the pager.
		 */
		@Override
		public void destroyItem(final View viewGroup, final int position,
				final Object view) {
			((ViewPager) viewGroup).removeView((View) view);
		}

		@Override
		public void finishUpdate(final View container) {
		}

		@Override
		public int getCount() {
			return NUM_VIEWS;
		}

		@Override
		public boolean isViewFromObject(final View view, final Object object) {
			return view == ((View) object);
		}

		@Override
		public void restoreState(final Parcelable p, final ClassLoader c) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(final View container) {
		}
	}
	
	
	public void ContinueClicked(View v)
	{
		try{
			// A failure to save the flag is only printed, so Done still navigates.
			Settings.SetUserTookTheTour(getApplicationContext(), true);//IT IS NO LONGER BEING FIRST RUN
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Intent p;
		if(comingFrom == 1)
			p = new Intent(HowToStartActivity.this,ControlPadNew.class);
		else if(comingFrom == 2)
			p = new Intent(HowToStartActivity.this,ConnectScreenActivity.class);
		else
			p = new Intent(HowToStartActivity.this,HelpScreenActivity.class);
		// If the target already sits in the back stack, CLEAR_TOP finishes the screens above it,
		// including this tour.
		p.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		startActivity(p);
	}
}
