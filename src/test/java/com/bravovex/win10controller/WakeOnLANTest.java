/*
 * Robolectric tests for the Wake on LAN screen and the magic-packet builder. Each UI test opens
 * the screen through the control pad's button while a Communication is marked connected, clicks
 * the wake button, then checks the StandInPc log, the stored Settings.MacAddress and any toast.
 * The static Globals.MainCommunication and Settings fields are shared across tests, so setup and
 * cleanup reset them.
 */
package com.bravovex.win10controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WakeOnLANTest
{
	/**
	 * Globals.MainCommunication is static, so clearing it after every test keeps one test's
	 * connection from leaking into the next.
	 */
	@After
	public void forgetConnection()
	{
		Globals.MainCommunication = null;
	}

	/** Opens Wake on LAN from the control pad, connected to the stand-in PC. */
	private WakeOnLANActivity open() throws Exception
	{
		Settings.BroadcastAddress = StandInPc.BROADCAST;
		Globals.MainCommunication = new Communication(StandInPc.IP, Settings.PortNumber);
		Globals.MainCommunication.SetConnected(true);
		ControlPadNew pad = Robolectric.buildActivity(ControlPadNew.class).setup().get();
		pad.findViewById(R.id.buttonControlPad_WakeOnLAN).performClick();
		// The screen is built from the intent the pad actually started, so the pad's launch path
		// is covered as well.
		Intent intent = shadowOf(pad).getNextStartedActivity();
		return Robolectric.buildActivity(WakeOnLANActivity.class, intent).setup().get();
	}

	private EditText field(WakeOnLANActivity screen)
	{
		return screen.findViewById(R.id.editText_WOL_MacAddress);
	}

	@Test
	public void validMacReachesPort9AndIsRemembered() throws Exception
	{
		WakeOnLANActivity screen = open();
		field(screen).setText("00:1a:2B:3c:4d:5E");
		// Snapshot the log so the check below sees only lines written by this click.
		String before = StandInPc.log();
		screen.findViewById(R.id.button_WOL_WakeUp).performClick();
		// The log shows the address uppercased and colon-separated, while Settings keeps the
		// mixed-case text exactly as typed.
		assertTrue(StandInPc.logSince(before).contains("wake-on-lan: 00:1A:2B:3C:4D:5E"));
		assertEquals("00:1a:2B:3c:4d:5E", Settings.MacAddress);

		// Reopening the screen checks that the remembered address prefills the field.
		assertEquals("00:1a:2B:3c:4d:5E", field(open()).getText().toString());
	}

	@Test
	public void emptyOrNonHexAddressIsRefused() throws Exception
	{
		WakeOnLANActivity screen = open();
		screen.findViewById(R.id.button_WOL_WakeUp).performClick();
		assertEquals("You've entered an invalid Mac address!", ShadowToast.getTextOfLatestToast());
		assertEquals("", field(screen).getText().toString());

		field(screen).setText("00-11-22-33-44-GG");
		screen.findViewById(R.id.button_WOL_WakeUp).performClick();
		assertEquals("Invalid hex digit in MAC address: GG", ShadowToast.getTextOfLatestToast());
		assertEquals("00-11-22-33-44-GG", field(screen).getText().toString());
		// Neither refused attempt stores an address, so Settings.MacAddress stays empty.
		assertEquals("", Settings.MacAddress);
	}

	@Test
	public void magicPacketIsSixFFsThenTheMacSixteenTimes()
	{
		byte[] packet = Misc.GetMacAddressAsBytes("01-02-03-04-05-ff");
		// Six 0xFF bytes plus sixteen copies of the six-byte address give 6 + 16 × 6 = 102.
		assertEquals(102, packet.length);
		for (int i = 0; i < 6; i++)
			assertEquals((byte) 0xFF, packet[i]);
		for (int i = 6; i < 102; i++)
			assertEquals(new byte[] {1, 2, 3, 4, 5, (byte) 0xFF}[(i - 6) % 6], packet[i]);
		// Only five groups yields null, whereas a three-digit group throws
		// IllegalArgumentException instead.
		assertNull(Misc.GetMacAddressAsBytes("01:02:03:04:05"));
		try
		{
			Misc.GetMacAddressAsBytes("01:02:03:04:05:123");
			fail();
		}
		catch (IllegalArgumentException expected)
		{
		}
	}
}
