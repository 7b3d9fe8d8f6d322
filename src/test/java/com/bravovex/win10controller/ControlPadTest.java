/*
 * Robolectric tests drive ControlPadNew through clicks and check either what StandInPc logged or
 * which activity was started. openConnected puts a connected Communication in
 * Globals.MainCommunication before the activity is built, and the @After method clears it so each
 * test starts unconnected. Each log check takes a snapshot first and compares only what the action
 * added.
 */
package com.bravovex.win10controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.bravovex.win10controller.TileRelated.NewTileButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ControlPadTest
{
	@After
	public void forgetConnection()
	{
		Globals.MainCommunication = null;
	}

	private ControlPadNew openConnected() throws Exception
	{
		// This is set before the activity is built because SetConnectionTip reads it during
		// onCreate.
		Globals.MainCommunication = new Communication(StandInPc.IP, Settings.PortNumber);
		Globals.MainCommunication.SetConnected(true);
		// As ConnectScreenActivity opens it after a connection.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ControlPadNew.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return Robolectric.buildActivity(ControlPadNew.class, intent).setup().get();
	}

	private String startedClass(ControlPadNew pad)
	{
		// getNextStartedActivity removes the start it returns, so repeated calls see the starts in
		// the order they happened.
		return shadowOf(pad).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void connectionTipFollowsTheConnection() throws Exception
	{
		ConnectionTipControl tip = openConnected().findViewById(R.id.layoutConnectionTip);
		assertEquals(ConnectionTipControl.CONNECTED, tip.GetTipType());

		// A fresh activity is needed to check the other tip state, because the tip type is chosen
		// only in onCreate.
		Globals.MainCommunication = null;
		ControlPadNew pad = Robolectric.buildActivity(ControlPadNew.class).setup().get();
		tip = pad.findViewById(R.id.layoutConnectionTip);
		assertEquals(ConnectionTipControl.NOTCONNECTED, tip.GetTipType());
		tip.performClick();
		assertEquals(ConnectScreenActivity.class.getName(), startedClass(pad));
		tip.findViewById(R.id.imageViewConnectionTipHide).performClick();
		// The tip goes once its out animation has run.
		tip.getAnimation().getTransformation(0, new Transformation());
		// The first call starts the animation at time 0; the second, far past its length, finishes
		// it so the end handling can set GONE.
		tip.getAnimation().getTransformation(10000, new Transformation());
		assertEquals(View.GONE, tip.getVisibility());
	}

	@Test
	public void tipShowsAgainForANewStateAfterTheConnectedTipHidItself() throws Exception
	{
		ConnectionTipControl tip = openConnected().findViewById(R.id.layoutConnectionTip);
		// Auto-hide after 4 s, then the out animation.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(View.GONE, tip.getVisibility());

		// After the auto-hide, a new type followed by show must bring the tip back.
		tip.SetTipType(ConnectionTipControl.NOTCONNECTED);
		tip.show();
		assertEquals(View.VISIBLE, tip.getVisibility());
	}

	@Test
	public void appCommandReachesThePcAndOpensTheKeyboardWhenItNeedsText() throws Exception
	{
		ControlPadNew pad = openConnected();
		LinearLayout appList = pad.findViewById(R.id.layoutControlPadAppList);
		// The ten entries in appCommandEntries give ten icon buttons, with General first.
		assertEquals(10, appList.getChildCount());
		assertEquals("General", appList.getChildAt(0).getContentDescription());
		LinearLayout buttons = pad.findViewById(R.id.LinearLayout_AppCommand_Buttons);
		View generalFirst = buttons.getChildAt(0);
		appList.getChildAt(1).performClick();
		// Tapping the second icon loads Chrome, whose commands use app type 6.
		assertEquals((byte) 6, ((AppCommand) buttons.getChildAt(0).getTag()).appType);
		// An index of -1 shows that General's buttons were removed, not kept alongside Chrome's.
		assertEquals(-1, buttons.indexOfChild(generalFirst));
		// Chrome: 13 cells, 3 of them gaps, and the trailing padding view.
		assertEquals(11, buttons.getChildCount());

		String before = StandInPc.log();
		buttons.getChildAt(0).performClick();
		assertTrue(StandInPc.logSince(before).contains("app command: app 6 command 31"));
		View typing = pad.findViewById(R.id.editTextControlPadDummy);
		// Chrome's first command does not ask for the keyboard, so the typing field stays hidden.
		assertEquals(View.GONE, typing.getVisibility());

		buttons.getChildAt(3).performClick(); // new tab
		assertEquals(View.VISIBLE, typing.getVisibility());
		// The field takes the input type stored in the command, here text with the URI variation.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI,
				((EditTextWithBackEvent) typing).getInputType());
	}

	@Test
	public void keyboardSendsArrowsAndTextWithModifiers() throws Exception
	{
		ControlPadNew pad = openConnected();
		pad.findViewById(R.id.buttonControlPad_Keyboard).performClick();
		ExtraKeyboardKeyControl keys = pad.findViewById(R.id.extrakeyboardkeycontrolMain);
		EditTextWithBackEvent typing = pad.findViewById(R.id.editTextControlPadDummy);
		assertEquals(View.VISIBLE, keys.getVisibility());

		// Ctrl is tapped once, so it is held; Alt is tapped twice, on then off, which checks that
		// each tap toggles.
		pad.findViewById(R.id.buttonKeyboardExtraKeyCtrl).performClick();
		pad.findViewById(R.id.buttonKeyboardExtraKeyAlt).performClick();
		pad.findViewById(R.id.buttonKeyboardExtraKeyAlt).performClick();
		assertEquals(View.VISIBLE, pad.findViewById(R.id.viewExtraKeyboardCtrlOnIndicator).getVisibility());
		assertEquals(View.GONE, pad.findViewById(R.id.viewExtraKeyboardAltOnIndicator).getVisibility());

		String before = StandInPc.log();
		pad.findViewById(R.id.buttonKeyboardExtraKeyLeft).performClick();
		// The arrow message carries the Ctrl that is still held.
		assertTrue(StandInPc.logSince(before).contains("key: left modifiers ctrl"));

		before = StandInPc.log();
		// The non-ASCII letter checks that the text reaches the PC as UTF-8.
		typing.setText("héllo");
		// A back key before the IME fires the ime-back listener, which sends the text and then
		// hides the keyboard.
		typing.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(StandInPc.logSince(before).contains("text: modifiers ctrl text 'héllo'"));
		assertEquals("", typing.getText().toString());
		assertEquals(View.GONE, typing.getVisibility());
		assertEquals(View.GONE, keys.getVisibility());
		// Hiding the keyboard also releases Ctrl and clears its indicator.
		assertFalse(keys.IsCTRLDown());
		assertEquals(View.GONE, pad.findViewById(R.id.viewExtraKeyboardCtrlOnIndicator).getVisibility());

		before = StandInPc.log();
		// A second back with empty text must send nothing; the sleep gives any datagram time to
		// arrive before the log is compared.
		typing.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Thread.sleep(500);
		assertEquals(before, StandInPc.log());
	}

	@Test
	public void tileTapSendsItsId() throws Exception
	{
		ControlPadNew pad = openConnected();
		View tiles = pad.findViewById(R.id.tilesControlControlPad);
		// The tiles start hidden, and the show/hide button toggles them.
		assertEquals(View.GONE, tiles.getVisibility());
		pad.findViewById(R.id.buttonControlPad_ShowHideTiles).performClick();
		assertEquals(View.VISIBLE, tiles.getVisibility());

		LinearLayout builtin = tiles.findViewById(R.id.linearLayout_TilesControl_Builtin);
		// Takes the first button in the first builtin group's tile section.
		NewTileButton start = (NewTileButton) ((android.view.ViewGroup) builtin.getChildAt(0)
				.findViewById(R.id.linearLayout_TilesGroup_TilesSection)).getChildAt(0);
		String before = StandInPc.log();
		start.performClick();
		// That tile is of type 0, so its tap sends its id, 1.
		assertTrue(StandInPc.logSince(before).contains("tile: 1"));
	}

	@Test
	public void buttonsOpenTheirScreens() throws Exception
	{
		ControlPadNew pad = openConnected();
		// Each click queues one start, and startedClass reads them back in order.
		pad.findViewById(R.id.buttonControlPad_CustomGesture).performClick();
		assertEquals(CustomGestureRecognizer.class.getName(), startedClass(pad));
		pad.findViewById(R.id.buttonControlPad_WakeOnLAN).performClick();
		assertEquals(WakeOnLANActivity.class.getName(), startedClass(pad));
		pad.findViewById(R.id.buttonControlPad_Help).performClick();
		assertEquals(HelpScreenActivity.class.getName(), startedClass(pad));
		pad.findViewById(R.id.buttonControlPadDrawerMenu_WhatsInPro).performClick();
		assertEquals(WhatsInProActivity.class.getName(), startedClass(pad));
	}
}
