/*
 * Shows a set of colour buttons and returns the tapped colour to the caller as an int in the
 * "Color" extra with RESULT_OK.
 */
package com.bravovex.win10controller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class ColorSelectorScreenActivity extends Activity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Remove the title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The title feature is requested before the content is set, because Android rejects
		// feature requests after that point.
		setContentView(R.layout.colorselectorscreen);
	}
	
	public void colorClicked(View btn)
	{
		// Each button's tag holds a colour string; a tag that Color.parseColor cannot read throws
		// here.
		int color = Color.parseColor(btn.getTag().toString());
		Intent returnIntent = new Intent();
		returnIntent.putExtra("Color", color);
		setResult(RESULT_OK, returnIntent);
		finish();
	}
	
}
