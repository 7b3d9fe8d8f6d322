/*
 * A row of icon buttons, inflated from its own layout, where a tap highlights the chosen button
 * and reports the chosen drawable's resource id to an optional listener. Each button's tag holds a
 * drawable name, and OnIconClicked and SelectIcon both turn tags into ids with getIdentifier.
 * SelectIcon can also be called directly to mark a stored icon. selectedChildIndex remembers which
 * child of the inner layout carries the blue tint so the next selection can clear it.
 */
package com.bravovex.win10controller;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class IconSelectorControl extends LinearLayout
{
	/**
	 * This is an index among the inner layout's children, not a resource id; it starts at 1, so
	 * the first SelectIcon clears the tint of child 1.
	 */
	int selectedChildIndex = 1;
	
	public IconSelectorControl(Context context)
	{
		super(context);
		inflate(context, R.layout.iconselector, this);
		SetListeners();
	}
	public IconSelectorControl(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		inflate(context, R.layout.iconselector, this);
		SetListeners();
	}
	
	public interface OnIconChangedListener
	{
		void OnIconChanged(int newResourceId);
	}
	
	OnIconChangedListener iconChangedListener;
	
	public void SetOnIconChangedListener(OnIconChangedListener listener){ this.iconChangedListener = listener;}
	
	
	void SetListeners()
	{
		findViewById(R.id.button_IconSelector_Computer).setOnClickListener(new OnClickListener(){@Override public void onClick(View v){ OnIconClicked(v); }});
		findViewById(R.id.button_IconSelector_Document).setOnClickListener(new OnClickListener(){@Override public void onClick(View v){ OnIconClicked(v); }});
		
		findViewById(R.id.button_IconSelector_Execute).setOnClickListener(new OnClickListener(){@Override public void onClick(View v){ OnIconClicked(v); }});
		findViewById(R.id.button_IconSelector_Favorite).setOnClickListener(new OnClickListener(){@Override public void onClick(View v){ OnIconClicked(v); }});
		
		findViewById(R.id.button_IconSelector_Folders1).setOnClickListener(new OnClickListener(){@Override public void onClick(View v){ OnIconClicked(v); }});
		findViewById(R.id.button_IconSelector_Folders2).setOnClickListener(new OnClickListener(){@Override public void onClick(View v){ OnIconClicked(v); }});
		
		findViewById(R.id.button_IconSelector_Headset).setOnClickListener(new OnClickListener(){@Override public void onClick(View v){ OnIconClicked(v); }});
		findViewById(R.id.button_IconSelector_Landscape).setOnClickListener(new OnClickListener(){@Override public void onClick(View v){ OnIconClicked(v); }});
		
		findViewById(R.id.button_IconSelector_MediaPlayer).setOnClickListener(new OnClickListener(){@Override public void onClick(View v){ OnIconClicked(v); }});
		findViewById(R.id.button_IconSelector_Movie).setOnClickListener(new OnClickListener(){@Override public void onClick(View v){ OnIconClicked(v); }});
		
		findViewById(R.id.button_IconSelector_Music).setOnClickListener(new OnClickListener(){@Override public void onClick(View v){ OnIconClicked(v); }});
	}
	
	/**
	 * Works only on a view with a tag; getIdentifier returns 0 for an unknown name, which matches
	 * no icon and leaves nothing highlighted.
	 */
	public void OnIconClicked(View v)
	{
		// the button's tag holds the drawable name
		int resId = this.getResources().getIdentifier(v.getTag().toString(), "drawable", this.getContext().getPackageName());
		
		// The listener is told even when resId is 0 or matches no button.
		SelectIcon(resId);
		
		if(iconChangedListener != null)
			iconChangedListener.OnIconChanged(resId);
	}
	public void SelectIcon(int resId)
	{
		{
			// The buttons sit inside the first child, a LinearLayout, so the lookups go through
			// getChildAt(0).
			int childCount = ((LinearLayout)this.getChildAt(0)).getChildCount();
			((LinearLayout)this.getChildAt(0)).getChildAt(selectedChildIndex).getBackground().setColorFilter(null);
			
			// The old tint is cleared before the search, so if no tag matches, no button stays
			// highlighted while selectedChildIndex keeps its old value.
			for(int i=0; i<childCount; i++)
			{
				if(((LinearLayout)this.getChildAt(0)).getChildAt(i) instanceof Button)
				{
					Button btn = ((Button)((LinearLayout)this.getChildAt(0)).getChildAt(i));
					// Children without a tag are skipped, as are non-Button children above.
					if(btn.getTag() == null) 
						continue;
					
					int buttonResId = this.getContext().getResources().getIdentifier(btn.getTag().toString(), "drawable", this.getContext().getPackageName());
					
					if(buttonResId == resId)
					{
						selectedChildIndex = i;
						// MULTIPLY blends the background with the opaque blue to tint it, and the
						// early return stops at the first button whose name resolves to resId.
						btn.getBackground().setColorFilter(0xFF0044EE, PorterDuff.Mode.MULTIPLY);
						return;
					}
				}
			}
		}
	}
}
