/*
 * Robolectric tests of the picker controls, run with native graphics so that drawing gives real
 * pixels. The color selector screen finishes with the tapped color, the icon selector tints only
 * the icon tapped last and reports its drawable, and a touch on the ColorPicker moves its black
 * hue marker and reports the color there. markerNear renders the picker into a bitmap to find the
 * marker.
 */
package com.bravovex.win10controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickersTest
{
	@Test
	public void colorButtonReturnsItsColor()
	{
		Activity screen = Robolectric.buildActivity(ColorSelectorScreenActivity.class).setup().get();
		ViewGroup colors = screen.findViewById(R.id.layout_ColorSelector_Colors);
		// Child 6 of the color row; the result's "Color" extra is compared with the parsed value
		// of that button's color.
		colors.getChildAt(6).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals(Color.parseColor("#1BA1E2"), shadowOf(screen).getResultIntent().getIntExtra("Color", 0));
	}

	@Test
	public void iconTapTintsItClearsThePreviousAndReportsIt()
	{
		Activity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
		// The IconSelectorControl is the first child of the color picker's parent in
		// TestActivity's layout.
		IconSelectorControl icons = (IconSelectorControl) ((ViewGroup) screen.findViewById(R.id.colorPicker_Test).getParent()).getChildAt(0);
		// A one-element array lets the anonymous listener store a value that the test then reads.
		final int[] reported = new int[1];
		icons.SetOnIconChangedListener(new IconSelectorControl.OnIconChangedListener()
		{
			@Override
			public void OnIconChanged(int newResourceId)
			{
				reported[0] = newResourceId;
			}
		});
		Button music = icons.findViewById(R.id.button_IconSelector_Music);
		Button movie = icons.findViewById(R.id.button_IconSelector_Movie);
		music.performClick();
		assertEquals(R.drawable.customtile_music, reported[0]);
		assertNotNull(music.getBackground().getColorFilter());
		movie.performClick();
		assertEquals(R.drawable.customtile_movie, reported[0]);
		assertNotNull(movie.getBackground().getColorFilter());
		// Tapping a second icon removes the first icon's filter, so at most one is tinted.
		assertNull(music.getBackground().getColorFilter());
	}

	@Test
	public void touchMovesTheHueMarkerAndReportsItsColor()
	{
		Activity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
		ColorPicker picker = screen.findViewById(R.id.colorPicker_Test);
		final int[] reported = new int[1];
		picker.SetOnColorChangedListener(new ColorPicker.OnColorChangedListener()
		{
			@Override
			public void colorChanged(String key, int color)
			{
				reported[0] = color;
			}
		});
		// Before any touch the marker is not near x = 55, so finding it there afterwards shows
		// that the touch moved it.
		assertFalse(markerNear(picker, 55));
		long now = android.os.SystemClock.uptimeMillis();
		picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 55, 30, 0));
		assertTrue(markerNear(picker, 55));
		// The violet that the bar draws at x = 55.
		assertEquals(Color.rgb(183, 0, 255), reported[0]);
	}

	/** Whether the black hue marker is drawn within a pixel or two of x. */
	private boolean markerNear(ColorPicker picker, int x)
	{
		// 256 × 64 pixels, with row 32 as the middle line; x is checked from x − 2 to x + 2, so x
		// = 55 looks at 53 to 57.
		Bitmap bitmap = Bitmap.createBitmap(256, 64, Bitmap.Config.ARGB_8888);
		picker.draw(new Canvas(bitmap));
		for (int i = x - 2; i <= x + 2; i++)
			if (bitmap.getPixel(i, 32) == Color.BLACK)
				return true;
		return false;
	}
}
