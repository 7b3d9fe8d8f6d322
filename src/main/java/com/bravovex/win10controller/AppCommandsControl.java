/*
 * Builds a horizontal strip of command buttons beside an app icon from an array of AppCommand
 * entries, and reports taps through an optional listener. Each constructor inflates the control's
 * layout into itself, then looks up the icon and button container, then loads the show and hide
 * animations, so the setters work only after construction. SetButtons rebuilds the whole strip on
 * every call. show and hide switch the control's visibility, with an optional animation.
 */
package com.bravovex.win10controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class AppCommandsControl extends LinearLayout 
{
	ImageView imageAppIcon;
	LinearLayout linearLayoutButtons;
	/**
	 * Read when a button is tapped, not when buttons are built, so a listener set after SetButtons
	 * still gets clicks; while it is null, taps are ignored.
	 */
	OnAppCommandButtonClickListener onAppCommandButtonClickListener = null;
	/**
	 * Carries the gap state from one pass of the SetButtons loop to the next.
	 */
	boolean previousItemIsEmptyItem;
	
	Animation outAnimation;
	Animation inAnimation;
	Context context;
	
	public AppCommandsControl(Context context, AttributeSet attr)
	{
		super(context, attr);
		this.context = context;
		// Put this new layout inside this LinearLayout
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with this as the root attaches the layout's views as children, which the
		// findViewById lookups in LoadViews depend on.
		inflater.inflate(R.layout.appcommandscontrol, this);
		// Load layout views
		LoadViews();
		// Initialize animations
		initAnimations();
	}
	public AppCommandsControl(Context context) 
	{
		super(context);
		this.context = context;
		// Put this new layout inside this LinearLayout
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.appcommandscontrol, this);
		// Load layout views
		LoadViews();
		// Initialize animations
		initAnimations();
	}
	
	private void LoadViews()
	{
		imageAppIcon = (ImageView)findViewById(R.id.ImageView_AppIcon);
		linearLayoutButtons = (LinearLayout)findViewById(R.id.LinearLayout_AppCommand_Buttons);
	}
	
	public void SetOnAppCommandButtonClickListener(OnAppCommandButtonClickListener l)
	{
		this.onAppCommandButtonClickListener = l;
	}
	public void SetAppIcon(int imageResId)
	{
		imageAppIcon.setImageResource(imageResId);
	}
	public void SetAppTitleBackground(int color)
	{
		imageAppIcon.setBackgroundColor(color);
	}
	public void SetButtons(AppCommand[] appCommand)
	{
		// Old buttons are dropped first, so each call replaces the strip; a null array leaves it
		// empty, without even the trailing spacer.
		linearLayoutButtons.removeAllViews();
		if(appCommand == null)
			return;
		previousItemIsEmptyItem = false;
		for(int i=0; i<appCommand.length; i++)
		{
			// Gap entries add no view; they only widen the next real button's left margin. For [A,
			// gap, B], A gets a left margin of 8 and B gets 20; several gaps in a row still give
			// 20.
			if(appCommand[i].emptyArea)
			{
				// This is a space between two items, the next item gets a larger left margin
				previousItemIsEmptyItem = true;
			}
			else
			{
				// Create ImageView
				@SuppressWarnings("deprecation")
				ImageView newCommand = new ImageView(getContext());
				newCommand.setImageResource(appCommand[i].ImageResId);
				// The tag carries the command, so the shared click handler can read its fields
				// from whichever view was clicked.
				newCommand.setTag(appCommand[i]);
				// Prepare layout params
				LayoutParams LParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// Margin values are raw pixels, not scaled by screen density.
				LParam.setMargins((previousItemIsEmptyItem ? 20 : 8), 6, 8, 6);
				newCommand.setLayoutParams(LParam);
				// Set click listener
				newCommand.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v) 
					{
						if(onAppCommandButtonClickListener != null)
						{
							AppCommand appCommand = (AppCommand)v.getTag();
							onAppCommandButtonClickListener.OnAppCommandClicked(appCommand.appType, appCommand.commandMessage, appCommand.ShowKeyboard, appCommand.KeyboardInputType);
						}
					}
				});
				// Add to layout
				linearLayoutButtons.addView(newCommand);
				// Resetting here limits the wide margin to the one button right after a gap.
				previousItemIsEmptyItem = false;
			}
		}
		View emptyPaddingView = new View(getContext());
		// A 100-pixel-wide spacer closes the strip, leaving room after the last button.
		LayoutParams LParam = new LayoutParams(100, LayoutParams.MATCH_PARENT);
		emptyPaddingView.setLayoutParams(LParam);
		linearLayoutButtons.addView(emptyPaddingView);
	}
	
	private void initAnimations()
	{
		inAnimation = AnimationUtils.loadAnimation(context, R.anim.in_animation);
		outAnimation = AnimationUtils.loadAnimation(context, R.anim.out_animation);
	}
	public void show()
	{
		// show() and hide() do nothing when the control is already in the target state, so the
		// animation does not replay; the boolean overloads skip that check.
		if(isVisible())
			return;
		show(true);
	}
	public void show(boolean animate)
	{
		this.setVisibility(View.VISIBLE);
		if(animate)
		{
			startAnimation(inAnimation);
		}
	}
	public void hide()
	{
		if(!isVisible())
			return;
		hide(true);
	}
	public void hide(boolean animate)
	{
		if(animate)
		{
			startAnimation(outAnimation);
		}
		this.setVisibility(View.GONE);
	}
	public boolean isVisible()
	{
		return this.getVisibility() == View.VISIBLE;
	}
	/**
	 * A replacement animation takes effect on the next show or hide call.
	 */
	public void overrideDefaultInAnimation(Animation animation)
	{
		inAnimation = animation;
	}
	public void overrideDefaultOutAnimation(Animation animation)
	{
		outAnimation = animation;
	}
	
}
