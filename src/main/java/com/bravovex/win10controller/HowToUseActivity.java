/*
 * Pages through fifteen gesture guides, one layout per ViewPager page with a dot indicator, each
 * built on demand by the inner adapter. It reads EXTRAS_COMINGFROM in onCreate, and
 * ContinueClicked uses that value to mark the tour taken and return to the matching screen, as the
 * setup tour does.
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

public class HowToUseActivity extends Activity {

	int comingFrom =0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.howtouse);

		// The adapter comes before the indicator because the indicator takes its page count from
		// the pager's adapter.
		ListViewPagerAdapter adapter = new ListViewPagerAdapter(this);
		ViewPager viewpage = (ViewPager) findViewById(R.id.ViewPager_HowToUse);
		viewpage.setAdapter(adapter);
		CirclePageIndicator pageindicator = (CirclePageIndicator) findViewById(R.id.ViewPagerIndicator_HowToUse);
		pageindicator.setViewPager(viewpage);

		if (this.getIntent().hasExtra(Globals.EXTRAS_COMINGFROM))
			comingFrom = this.getIntent().getIntExtra(Globals.EXTRAS_COMINGFROM,0);
		else
			comingFrom = 0;
	}

	public class ListViewPagerAdapter extends PagerAdapter
	{
		protected final Activity mActivity;
		protected static final String TAG = "ListViewPagerAdapter";

		/**
		 * Must match the fifteen positions, 0 to 14, mapped in instantiateItem; a larger count
		 * would repeat the left-click page, and a smaller one would drop the last guides.
		 */
		protected static final int NUM_VIEWS = 15;

		/**
		 * The constructor.
		 * 
		 * @param activity
		 *            The parent activity.
		 */
		public ListViewPagerAdapter( final Activity activity)
		{
			mActivity = activity;
		}

		/**
		 * Create the view for the specified gesture page.
		 */
		@Override
		public Object instantiateItem(final View viewGroup, int position)
		{
			ViewPager viewPager = (ViewPager) viewGroup;
			LayoutInflater inflater = mActivity.getLayoutInflater();
			View view;

			// For example, swiping to position 7 inflates the pinch guide, and positions past 14
			// fall back to the left-click layout.
			if (position == 0) view = inflater.inflate(R.layout.leftclick,null);
			else if (position == 1) view = inflater.inflate(R.layout.rightclick, null);
			else if (position == 2) view = inflater.inflate(R.layout.middleclick, null);
			else if (position == 3) view = inflater.inflate(R.layout.dragging, null);
			else if (position == 4) view = inflater.inflate(R.layout.doubleclick, null);
			else if (position == 5) view = inflater.inflate(R.layout.desktopscroll, null);
			else if (position == 6) view = inflater.inflate(R.layout.metroscroll, null);
			else if (position == 7) view = inflater.inflate(R.layout.pinch, null);
			else if (position == 8) view = inflater.inflate(R.layout.stretch, null);
			else if (position == 9) view = inflater.inflate(R.layout.closeapp, null);
			else if (position == 10) view = inflater.inflate(R.layout.showcharms, null);
			else if (position == 11) view = inflater.inflate(R.layout.appswitch,null);
			else if (position == 12) view = inflater.inflate(R.layout.appbar, null);
			else if (position == 13) view = inflater.inflate(R.layout.tiltphone, null);
			else if (position == 14) view = inflater.inflate(R.layout.fourfingerspinch, null);
			else view = inflater.inflate(R.layout.leftclick, null);

			// The returned view doubles as the page key, so isViewFromObject compares by identity
			// and destroyItem removes this same view.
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

		/**
		 * State saving and restoring are empty, so the pager rebuilds pages from their positions.
		 */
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
		try {
			// Errors saving the flag are printed and ignored, so navigation still happens.
			Settings.SetUserTookTheTour(getApplicationContext(), true);
			// IT IS NO LONGER BEING FIRST RUN
		} 
		catch (Exception e) {
			e.printStackTrace();
		}

		// comingFrom 1 returns to ControlPadNew, 2 to ConnectScreenActivity, and 0 or any other
		// value to HelpScreenActivity.
		Intent p;
		
		if (comingFrom == 1) p = new Intent(HowToUseActivity.this,ControlPadNew.class);
		else if (comingFrom == 2) p = new Intent(HowToUseActivity.this,ConnectScreenActivity.class);
		else p = new Intent(HowToUseActivity.this,HelpScreenActivity.class);
		// When the target already sits in the back stack, CLEAR_TOP finishes the screens above it,
		// removing this guide.
		p.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		startActivity(p);
	}
}
