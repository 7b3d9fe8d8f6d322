package com.bravovex.win10controller;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start on the JVM (not a test: `./start`). Robolectric hosts the app: the launcher
 * activity opens, then each step of -Dsteps runs as a user's action, and after each the screen's
 * texts are printed and drawn to target/screens/. Steps, comma separated: an id name taps the shown
 * view with that id (id#N the Nth of them), N@id taps that view's child N, id=text types into it,
 * draw@id=x:y/x:y/... draws one stroke through those points on that view,
 * "back" presses Back, "wait" lets replies from the network arrive, "dialog=text" types into the
 * open dialog's text box, "dialog:N" taps its button N (-1 positive, -2 negative), and "restart"
 * starts the app's process again, with what the app saved kept. -Dactivity=Name starts that
 * activity instead of the launcher. Broadcasts go to -Dbroadcast, by default the stand-in PC's
 * subnet (stubs/pcnet).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
	/**
	 * Activity controllers from bottom to top; the last one is the shown activity.
	 */
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/**
	 * Numbers the screenshots in the order they are taken.
	 */
	private int shot;
	/**
	 * The intent that "restart" opens again.
	 */
	private Intent first;
	/**
	 * The last box typed into, which sees the next Back first.
	 */
	private View typingIn;

	@Test
	public void run() throws Exception
	{
		// Set before the first activity opens, so the app's first broadcast already uses it.
		Settings.BroadcastAddress = System.getProperty("broadcast", "10.200.0.255");
		String firstName = System.getProperty("activity", "");
		// With no -Dactivity the launcher's intent is used; otherwise the name is looked up in the
		// app's package.
		Intent intent = firstName.isEmpty()
				? RuntimeEnvironment.getApplication().getPackageManager()
						.getLaunchIntentForPackage("com.bravovex.win10controller")
				: new Intent(RuntimeEnvironment.getApplication(),
						Class.forName("com.bravovex.win10controller." + firstName));
		open(intent);
		show("start");
		this.first = intent;
		// Steps are split on commas, so typed text cannot contain one. Empty steps are skipped.
		for (String step : System.getProperty("steps", "").split(","))
		{
			if (step.isEmpty())
				continue;
			act(step.trim());
			settle();
			show(step);
		}
	}

	private void act(String step) throws Exception
	{
		Activity top = top();
		if (step.equals("back"))
		{
			// As the system does: while the keyboard is up for the box typed into last, that box
			// sees Back before the keyboard takes it; otherwise the activity gets it.
			View box = typingIn;
			// Cleared so that a second Back goes to the activity.
			typingIn = null;
			for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP})
			{
				KeyEvent event = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
				if (box != null && box.isShown())
					box.dispatchKeyEventPreIme(event);
				else
					top.dispatchKeyEvent(event);
			}
		}
		else if (step.equals("restart"))
		{
			// A new process: the app's static state is gone and the application starts again.
			while (!stack.isEmpty())
				stack.remove(stack.size() - 1).pause().stop().destroy();
			Globals.MainCommunication = null;
			Globals.BuiltinTiles = null;
			Globals.CustomTiles = null;
			// Runs the application's startup again, as a new process would.
			RuntimeEnvironment.getApplication().onCreate();
			open(first);
		}
		else if (step.equals("wait"))
		{
			// Gives about 1.5 s of real time for network threads and the same of looper time for
			// their replies.
			for (int i = 0; i < 15; i++)
			{
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			}
		}
		else if (step.startsWith("draw@"))
		{
			// One finger stroke through the points, then the time a gesture takes to end.
			String[] parts = step.substring(5).split("=", 2);
			View view = find(parts[0]);
			String[] points = parts[1].split("/");
			long start = SystemClock.uptimeMillis();
			for (int i = 0; i < points.length; i++)
			{
				String[] xy = points[i].split(":");
				int action = i == 0 ? MotionEvent.ACTION_DOWN
						: i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
				view.dispatchTouchEvent(MotionEvent.obtain(start, start + 20 * i, action,
						Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 0));
			}
			// Two seconds of looper time lets the gesture end.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		}
		else if (step.startsWith("dialog="))
		{
			// "dialog=" is seven characters. There must be a dialog with a text box.
			firstEditText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText(step.substring(7));
		}
		else if (step.startsWith("dialog:"))
		{
			Dialog dialog = ShadowDialog.getLatestDialog();
			((AlertDialog) dialog).getButton(Integer.parseInt(step.substring(7))).performClick();
		}
		else
		{
			// Only the first "=" splits, so "box=a=b" types "a=b". "2@list" taps the third child
			// of the view with id list.
			String[] parts = step.split("=", 2);
			String[] child = parts[0].split("@", 2);
			View view = child.length == 2 ? ((ViewGroup) find(child[1])).getChildAt(Integer.parseInt(child[0]))
					: find(parts[0]);
			if (parts.length == 2)
			{
				((TextView) view).setText(parts[1]);
				// Remembered so that a following Back goes to this box first.
				typingIn = view;
			}
			else
				view.performClick();
		}
	}

	/**
	 * Depth-first search in child order; returns the first EditText found, or null if there is
	 * none.
	 */
	private EditText firstEditText(View view)
	{
		if (view instanceof EditText)
			return (EditText) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
		{
			EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
			if (found != null)
				return found;
		}
		return null;
	}

	/** The shown view with that id name, or with "name#N" the Nth of them (from 0). */
	private View find(String idName)
	{
		String[] parts = idName.split("#", 2);
		int id = top().getResources().getIdentifier(parts[0], "id", top().getPackageName());
		Dialog dialog = ShadowDialog.getLatestDialog();
		List<View> found = new ArrayList<>();
		collect(dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
				: top().getWindow().getDecorView(), id, found);
		int index = parts.length == 2 ? Integer.parseInt(parts[1]) : 0;
		if (found.size() <= index)
			throw new IllegalArgumentException("No view " + idName + " on " + top().getLocalClassName());
		return found.get(index);
	}

	private void collect(View view, int id, List<View> found)
	{
		// Views that are not VISIBLE are skipped, along with all their children, so only shown
		// views match.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view.getId() == id)
			found.add(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			collect(((ViewGroup) view).getChildAt(i), id, found);
	}

	/** Follows the activities that the top one started or finished, as the system would. */
	private void settle()
	{
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < 10; i++)
		{
			Activity top = top();
			Intent next = shadowOf(top).getNextStartedActivity();
			if (next != null)
			{
				open(next);
			}
			else if (top.isFinishing() && stack.size() > 1)
			{
				stack.remove(stack.size() - 1).pause().stop().destroy();
				Activity below = top();
				// Order as in the system: the finished activity is destroyed, the one below is
				// restarted, gets its result and only then resumes. If the one below did not start
				// for a result, a blank request intent is used.
				stack.get(stack.size() - 1).restart();
				shadowOf(below).receiveResult(shadowOf(below).peekNextStartedActivityForResult() != null
						? shadowOf(below).getNextStartedActivityForResult().intent : new Intent(),
						shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
				stack.get(stack.size() - 1).resume();
				shadowOf(Looper.getMainLooper()).idle();
			}
			else
			{
				return;
			}
		}
	}

	private void open(Intent intent)
	{
		// With no component the intent is for another app, possibly a chooser carrying the real
		// intent in EXTRA_INTENT.
		if (intent.getComponent() == null)
		{
			// Another app's screen (a web page, a mail app): shown as what was asked of it.
			Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
			System.out.println("   opens another app: " + intent + (inner != null ? " " + inner.getExtras() : ""));
			return;
		}
		// CLEAR_TOP reuses the highest matching activity and destroys everything above it. If no
		// activity matches, a new one is created below.
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)
		{
			for (int i = stack.size() - 1; i >= 0; i--)
			{
				if (stack.get(i).get().getComponentName().equals(intent.getComponent()))
				{
					while (stack.size() > i + 1)
						stack.remove(stack.size() - 1).pause().stop().destroy();
					stack.get(i).restart().resume();
					return;
				}
			}
		}
		try
		{
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// The old top is paused and stopped before the new one is set up.
			if (!stack.isEmpty())
				stack.get(stack.size() - 1).pause().stop();
			stack.add(Robolectric.buildActivity(type, intent).setup());
		}
		catch (ClassNotFoundException e)
		{
			throw new IllegalStateException(e);
		}
	}

	private Activity top()
	{
		return stack.get(stack.size() - 1).get();
	}

	private void show(String step) throws Exception
	{
		Activity top = top();
		System.out.println("== " + step + " -> " + top.getLocalClassName());
		View root = top.getWindow().getDecorView();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A shown dialog is printed and drawn in place of the activity.
		if (dialog != null && dialog.isShowing())
		{
			System.out.println("   dialog:");
			root = dialog.getWindow().getDecorView();
		}
		print(root);
		if (top.isFinishing())
			System.out.println("   finished with result " + shadowOf(top).getResultCode()
					+ (shadowOf(top).getResultIntent() != null ? " " + shadowOf(top).getResultIntent().getExtras() : ""));
		// This is the latest toast so far, so the same toast can be printed again after later
		// steps.
		if (ShadowToast.getTextOfLatestToast() != null)
			System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
		// Every screen is laid out and drawn at exactly 480 × 800.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		// For example, "03-ControlPadNew.png": the shot number in two digits, then the class name.
		File file = new File(dir, String.format("%02d-%s.png", shot++, top.getLocalClassName()));
		try (FileOutputStream out = new FileOutputStream(file))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private void print(View view)
	{
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("   [" + name(view) + "] " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}

	private String name(View view)
	{
		// Ids whose top byte is 0x7f are the app's own resources and have entry names. Other views
		// print their class name.
		return view.getId() > 0 && (view.getId() >>> 24) == 0x7f
				? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
	}
}
