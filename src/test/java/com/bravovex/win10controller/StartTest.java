/*
 * Checks that a connection saved through Settings shows on the connect screen when it is built
 * with the launcher intent: the history list holds one row with that address.
 * Globals.CustomGesturesFile is checked before any activity is built, so it must already be set
 * while the application starts.
 */
package com.bravovex.win10controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void launcherOpensConnectScreenWithHistory()
	{
		assertNotNull(Globals.CustomGesturesFile);
		Settings.AddConnectionHistoryItem(RuntimeEnvironment.getApplication(), "10.200.0.2");
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.bravovex.win10controller");
		Activity activity = Robolectric.buildActivity(ConnectScreenActivity.class, launch).setup().get();
		LinearLayout history = activity.findViewById(R.id.layoutConnectionScreenHistory);
		assertEquals(1, history.getChildCount());
		TextView ip = history.getChildAt(0).findViewById(R.id.textViewConnectionHistoryItemIP);
		assertEquals("10.200.0.2", ip.getText().toString());
	}
}
