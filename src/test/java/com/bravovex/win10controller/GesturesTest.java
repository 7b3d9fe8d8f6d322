/*
 * Robolectric tests of custom gestures: a stroke drawn in ManageGestures is saved as "Gesture N",
 * and CustomGestureRecognizer matches a later stroke and sends that number through
 * Globals.MainCommunication to the PC, whose log StandInPc reads. An unmatched stroke shows a
 * toast and sends nothing. The free version refuses a third gesture and opens WhatsInProActivity.
 * Both tests drive the overlays only through draw(), and forgetConnection clears the static
 * connection after each test.
 */
package com.bravovex.win10controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.gesture.GestureLibraries;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GesturesTest
{
	/**
	 * Filled by the static block with 25 points on a circle of radius 80 around (150, 150); the
	 * first and last points coincide, so the stroke is a closed loop.
	 */
	static final float[][] CIRCLE = new float[25][];
	/**
	 * Six points with x stepping by 40 while y alternates between 60 and 140, a shape far from the
	 * circle, so the recognizer must reject it.
	 */
	static final float[][] ZIGZAG = { {20, 60}, {60, 140}, {100, 60}, {140, 140}, {180, 60}, {220, 140} };

	static
	{
		for (int i = 0; i < CIRCLE.length; i++)
		{
			// The angle runs from 0 to 2π over indexes 0 to 24, e.g. i = 6 gives π/2 and the point
			// (150, 230), and i = 24 returns to (230, 150).
			double angle = 2 * Math.PI * i / (CIRCLE.length - 1);
			CIRCLE[i] = new float[] {(float) (150 + 80 * Math.cos(angle)), (float) (150 + 80 * Math.sin(angle))};
		}
	}

	@After
	public void forgetConnection()
	{
		// MainCommunication is static, so without this a connection made by one test would still
		// be set in the next.
		Globals.MainCommunication = null;
	}

	/** One finger stroke through the points, then the overlay's fade-out ends the gesture. */
	static void draw(View overlay, float[][] points)
	{
		long start = SystemClock.uptimeMillis();
		for (int i = 0; i < points.length; i++)
		{
			// The first point is DOWN, the last UP and every point between them MOVE, so the
			// arrays need at least two points to form a full stroke.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// All events share one down time and are 20 ms apart, so the 25-point circle lasts 480
			// ms.
			overlay.dispatchTouchEvent(MotionEvent.obtain(start, start + 20 * i, action, points[i][0], points[i][1], 0));
		}
		// Advancing the main looper's clock by two seconds runs the delayed work posted during the
		// stroke before the test checks its result.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	private ManageGestures manage()
	{
		// Each call builds a fresh activity through its whole start-up (setup), so it reads the
		// gestures saved so far from the file.
		return Robolectric.buildActivity(ManageGestures.class).setup().get();
	}

	@Test
	public void gestureMadeInManageGesturesIsRecognizedAndSentToThePc() throws Exception
	{
		Globals.MainCommunication = new Communication(StandInPc.IP, Settings.PortNumber);
		// The pad is built only after a connected Communication is in Globals, as the app has it
		// after connecting.
		Globals.MainCommunication.SetConnected(true);
		ControlPadNew pad = Robolectric.buildActivity(ControlPadNew.class).setup().get();
		pad.findViewById(R.id.buttonControlPad_CustomGesture).performClick();
		// This one intent, started by the pad, is reused below to build the recognizer three
		// times.
		Intent intent = shadowOf(pad).getNextStartedActivity();
		CustomGestureRecognizer recognizer = Robolectric.buildActivity(CustomGestureRecognizer.class, intent).setup().get();
		// No gestures yet: the recognizer sends the user to make one.
		assertEquals(ManageGestures.class.getName(), shadowOf(recognizer).getNextStartedActivity().getComponent().getClassName());

		ManageGestures manage = manage();
		draw(manage.findViewById(R.id.customGestureAdd_GestureOverlayView), CIRCLE);
		ListView list = manage.findViewById(R.id.listViewManageGestures_AllGestures);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Gesture 1", list.getAdapter().getItem(0));
		// After one saved gesture the counter reads 2; the second test sees 3 after two saves.
		assertEquals(2, Settings.LastCustomGestureId);

		recognizer = Robolectric.buildActivity(CustomGestureRecognizer.class, intent).setup().get();
		// A snapshot of the log, so logSince returns only what this stroke added.
		String before = StandInPc.log();
		draw(recognizer.findViewById(R.id.customGestureOverlay_GestureOverlayView), CIRCLE);
		assertTrue(StandInPc.logSince(before).contains("gesture: 1"));
		assertTrue(recognizer.isFinishing());

		recognizer = Robolectric.buildActivity(CustomGestureRecognizer.class, intent).setup().get();
		before = StandInPc.log();
		draw(recognizer.findViewById(R.id.customGestureOverlay_GestureOverlayView), ZIGZAG);
		assertEquals("Gesture not recognized", ShadowToast.getTextOfLatestToast());
		// Half a second gives any send time to reach the PC before the unchanged log is taken as
		// proof that nothing was sent.
		Thread.sleep(500);
		assertEquals(before, StandInPc.log());
	}

	@Test
	public void freeVersionRefusesAThirdGesture()
	{
		ManageGestures manage = manage();
		View overlay = manage.findViewById(R.id.customGestureAdd_GestureOverlayView);
		draw(overlay, CIRCLE);
		draw(overlay, ZIGZAG);
		assertEquals(2, savedGestures());
		// Saving within the limit opens no other screen.
		assertEquals(null, shadowOf(manage).getNextStartedActivity());

		draw(overlay, CIRCLE);
		assertEquals(2, savedGestures());
		// The refused stroke still moves the counter to 3, while the file keeps two gestures.
		assertEquals(3, Settings.LastCustomGestureId);
		assertEquals(WhatsInProActivity.class.getName(), shadowOf(manage).getNextStartedActivity().getComponent().getClassName());
	}

	private int savedGestures()
	{
		// Reads the file back from disk, so the count is of what was stored rather than of what
		// the list shows.
		android.gesture.GestureLibrary library = GestureLibraries.fromFile(Globals.CustomGesturesFile);
		library.load();
		return library.getGestureEntries().size();
	}
}
