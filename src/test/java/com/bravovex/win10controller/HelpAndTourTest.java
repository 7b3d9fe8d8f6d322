/*
 * Robolectric tests of the help screens: the two swipe tours (HowToStartActivity and
 * HowToUseActivity), the Done button whose target depends on the EXTRAS_COMINGFROM extra, the help
 * rows that open their screens or a web page, the About screen, and the contact form that hands a
 * prepared email to another app. pageTitles reads every page of a ViewPager, tourDone builds a
 * tour on a given page and returns what Done starts, and contactForm follows a help row into
 * ContactFormActivity.
 */
package com.bravovex.win10controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class HelpAndTourTest
{
	/**
	 * The application context, used for intents and for Settings, which stores what the tour sets.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/** The first text of every page, paging through the whole pager. */
	private Set<String> pageTitles(ViewPager pager)
	{
		// A set, because pages near the current one are read again at each step, and duplicates
		// collapse.
		Set<String> titles = new HashSet<>();
		for (int page = 0; page < pager.getAdapter().getCount(); page++)
		{
			// Jumping without smooth scrolling makes the pager create that page and its neighbours
			// as children at once, so each loop sees the pages now laid out.
			pager.setCurrentItem(page, false);
			for (int i = 0; i < pager.getChildCount(); i++)
				titles.add(((TextView) ((ViewGroup) pager.getChildAt(i)).getChildAt(0)).getText().toString());
		}
		return titles;
	}

	/**
	 * Returns null when Done starts nothing; comingFrom may be null to leave the extra out.
	 */
	private Intent tourDone(Class<? extends Activity> tour, Integer comingFrom, int doneId, int page)
	{
		Intent intent = new Intent(context, tour);
		if (comingFrom != null)
			intent.putExtra(Globals.EXTRAS_COMINGFROM, comingFrom.intValue());
		Activity activity = Robolectric.buildActivity(tour, intent).setup().get();
		// The pager is looked up under the first child of the content view, with the pager id that
		// matches the tour class.
		ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)
				.findViewById(tour == HowToStartActivity.class ? R.id.ViewPager_HowToStart : R.id.ViewPager_HowToUse);
		// Page 2 is the last of the three tour pages and page 14 the last of the fifteen guide
		// pages.
		pager.setCurrentItem(page, false);
		activity.findViewById(doneId).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void tourShowsItsThreeStepsAndDoneReturnsWhereItCameFrom()
	{
		Activity tour = Robolectric.buildActivity(HowToStartActivity.class).setup().get();
		assertEquals(Set.of("Step 1: Install the PC program", "Step 2: Join one network", "Step 3: Connect"),
				pageTitles(tour.findViewById(R.id.ViewPager_HowToStart)));

		// Cleared first, so the run without an extra starts from a user who has not yet taken the
		// tour.
		Settings.SetUserTookTheTour(context, false);
		Intent next = tourDone(HowToStartActivity.class, null, R.id.button_ReadyToConnect_Done, 2);
		assertEquals(HelpScreenActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(Settings.UserTookTheTour);
		// Init reloads Settings from storage, so the flag still being true shows it was saved and
		// not only set in the static field.
		Settings.Init(context);
		assertTrue(Settings.UserTookTheTour);
		// From 1 Done goes to ControlPadNew, and from 2 to ConnectScreenActivity.
		assertEquals(ControlPadNew.class.getName(),
				tourDone(HowToStartActivity.class, 1, R.id.button_ReadyToConnect_Done, 2).getComponent().getClassName());
		next = tourDone(HowToStartActivity.class, 2, R.id.button_ReadyToConnect_Done, 2);
		assertEquals(ConnectScreenActivity.class.getName(), next.getComponent().getClassName());
		// The flags must equal CLEAR_TOP exactly, so no other flag is set along with it.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
	}

	@Test
	public void guideShowsFifteenGesturesAndDoneLeavesIt()
	{
		Activity guide = Robolectric.buildActivity(HowToUseActivity.class).setup().get();
		Set<String> titles = pageTitles(guide.findViewById(R.id.ViewPager_HowToUse));
		// Counted as a set, so two pages with the same title would make this fail.
		assertEquals(15, titles.size());
		assertTrue(titles.contains("Left click"));
		assertTrue(titles.contains("Four fingers pinch"));
		assertEquals(ControlPadNew.class.getName(),
				tourDone(HowToUseActivity.class, 1, R.id.button_HowToUse_Done, 14).getComponent().getClassName());
	}

	@Test
	public void helpRowsOpenTheirScreens()
	{
		Activity help = Robolectric.buildActivity(HelpScreenActivity.class).setup().get();
		int[] rows = {R.id.layout_HelpScreen_HowToStart, R.id.layout_HelpScreen_HowToUse,
				R.id.layout_HelpScreen_ConnectionTroubleshooting, R.id.layout_HelpScreen_About};
		Class<?>[] screens = {HowToStartActivity.class, HowToUseActivity.class, ConnectionTroubleshootingActivity.class,
				AboutScreenActivity.class};
		// rows and screens are parallel arrays; each started screen is also built, so its own
		// start-up runs once in the test.
		for (int i = 0; i < rows.length; i++)
		{
			help.findViewById(rows[i]).performClick();
			Intent next = shadowOf(help).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup();
		}
		help.findViewById(R.id.layout_HelpScreen_MoreHelp).performClick();
		// More help starts an intent whose data is Globals.HELP_URL.
		assertEquals(Globals.HELP_URL, shadowOf(help).getNextStartedActivity().getDataString());

		Activity about = Robolectric.buildActivity(AboutScreenActivity.class).setup().get();
		assertEquals(Globals.VERSION_USERFRIENDLY, ((TextView) about.findViewById(R.id.textView_About_AppVersion)).getText().toString());
		about.findViewById(R.id.layout_AboutScreen_WebLink).performClick();
		Intent link = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(Globals.ONLINEHELP_WEBPAGE, link.getDataString());
	}

	private Activity contactForm(Activity help, int row)
	{
		help.findViewById(row).performClick();
		// The form is built from the very intent the help screen started, so it gets whatever
		// extras the row put in.
		return Robolectric.buildActivity(ContactFormActivity.class, shadowOf(help).getNextStartedActivity()).setup().get();
	}

	@Test
	public void reportProblemAndRequestFeatureSendTheirEmail()
	{
		Activity help = Robolectric.buildActivity(HelpScreenActivity.class).setup().get();
		Activity form = contactForm(help, R.id.layout_HelpScreen_ReportProblem);
		assertEquals("Report problem", ((TextView) form.findViewById(R.id.textView_ContactForm_Title)).getText().toString());
		((EditText) form.findViewById(R.id.editText_ContactForm_Message)).setText("It stopped");
		form.findViewById(R.id.button_ContactForm_Send).performClick();
		// Send starts an intent that wraps the email in EXTRA_INTENT, as a chooser does, and the
		// email is taken from there.
		Intent email = shadowOf(form).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("Problem", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("help@support.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		// The body is the typed message, a blank line, then the app version line and the Android
		// version line.
		assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith("It stopped\n\nApp Version: 1.0.4\nAndroid Version: "));

		form = contactForm(help, R.id.layout_HelpScreen_RequestFeature);
		assertEquals("Request a feature", ((TextView) form.findViewById(R.id.textView_ContactForm_Title)).getText().toString());
		// Sent with the message box left empty; only the subject is checked here.
		form.findViewById(R.id.button_ContactForm_Send).performClick();
		email = shadowOf(form).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Feature Request", email.getStringExtra(Intent.EXTRA_SUBJECT));
	}
}
