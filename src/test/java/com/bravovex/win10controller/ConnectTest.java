package com.bravovex.win10controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest
{
	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void forgetConnection()
	{
		Globals.MainCommunication = null;
	}

	private ConnectScreenActivity start()
	{
		return Robolectric.buildActivity(ConnectScreenActivity.class,
				context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup().get();
	}

	/** Opens the manual entry screen from the connect screen, types the text and taps Connect. */
	private void connectManually(ConnectScreenActivity screen, String text)
	{
		screen.findViewById(R.id.button_ConnectionScreen_ManualConnect).performClick();
		Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).getNextStartedActivity();
		Activity manual = Robolectric.buildActivity(ManualConnectScreenActivity.class, request).setup().get();
		((EditText) manual.findViewById(R.id.editText_ManualConnect_IP)).setText(text);
		manual.findViewById(R.id.button_ManualConnect_Connect).performClick();
		assertTrue(manual.isFinishing());
		shadowOf(screen).receiveResult(request, shadowOf(manual).getResultCode(), shadowOf(manual).getResultIntent());
	}

	@Test
	public void historyRowConnectsToThePc() throws Exception
	{
		Settings.AddConnectionHistoryItem(context, StandInPc.IP);
		Settings.AddConnectionHistoryItem(context, "10.200.0.9");
		ConnectScreenActivity screen = start();
		String before = StandInPc.log();
		LinearLayout history = screen.findViewById(R.id.layoutConnectionScreenHistory);
		history.getChildAt(1).findViewById(R.id.layoutConnectionHistoryItemRoot).performClick();

		Intent next = StandInPc.nextStarted(screen, 5000);
		assertEquals(ControlPadNew.class.getName(), next.getComponent().getClassName());
		assertTrue(StandInPc.log().substring(before.length()).contains("connect from 10.200.0.1: device 'Android device'"));
		assertEquals(StandInPc.IP, Settings.ConnectionHistoryItems.get(0));
		assertTrue(Globals.MainCommunication.IsConnected());
	}

	@Test
	public void manualEntryConnectsToThePc() throws Exception
	{
		ConnectScreenActivity screen = start();
		String before = StandInPc.log();
		connectManually(screen, StandInPc.IP);

		Intent next = StandInPc.nextStarted(screen, 5000);
		assertEquals(ControlPadNew.class.getName(), next.getComponent().getClassName());
		assertTrue(StandInPc.log().substring(before.length()).contains("connect from 10.200.0.1"));
		assertEquals(Arrays.asList(StandInPc.IP), Settings.ConnectionHistoryItems);
	}

	@Test
	public void emptyManualEntryIsRefusedAndSendsNothing() throws Exception
	{
		ConnectScreenActivity screen = start();
		String before = StandInPc.log();
		connectManually(screen, "");
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("You've entered an invalid IP address!", ShadowToast.getTextOfLatestToast());
		Thread.sleep(500);
		assertEquals(before, StandInPc.log());
		assertEquals(null, shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void autoConnectFindsThePcByBroadcast() throws Exception
	{
		Settings.BroadcastAddress = StandInPc.BROADCAST;
		ConnectScreenActivity screen = start();
		screen.findViewById(R.id.button_ConnectionScreen_AutoConnect).performClick();

		Intent next = StandInPc.nextStarted(screen, 5000);
		assertEquals(ControlPadNew.class.getName(), next.getComponent().getClassName());
		assertEquals(StandInPc.IP, Settings.ServerAddress);
		assertEquals(StandInPc.IP, Settings.ConnectionHistoryItems.get(0));
	}

	@Test
	public void noAnswerLeadsToTheNotConnectedScreen() throws Exception
	{
		ConnectScreenActivity screen = start();
		connectManually(screen, "127.0.0.1");

		Intent next = StandInPc.nextStarted(screen, 15000);
		assertEquals(NotConnectedScreenActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(Settings.ConnectionHistoryItems.isEmpty());

		Activity notConnected = Robolectric.buildActivity(NotConnectedScreenActivity.class, next).setup().get();
		notConnected.findViewById(R.id.textView_NotConnected_MoreInfo).performClick();
		assertEquals(ConnectionTroubleshootingActivity.class.getName(),
				shadowOf(notConnected).getNextStartedActivity().getComponent().getClassName());
		notConnected.findViewById(R.id.button_NotConnected_Retry).performClick();
		assertTrue(notConnected.isFinishing());
	}

	@Test
	public void receiverReadsOnlyTheBytesOfEachDatagram() throws Exception
	{
		final List<String> got = new ArrayList<>();
		Handler handler = new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				got.add(msg.what + ":" + msg.obj);
			}
		};
		DataReceiverThread receiver = new DataReceiverThread(handler, 0, StandInPc.IP, 5000);
		receiver.start();
		try (DatagramSocket pc = new DatagramSocket())
		{
			for (String answer : new String[] {"\u0007a longer answer", "\u0007short"})
			{
				byte[] data = answer.getBytes(StandardCharsets.UTF_8);
				pc.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), receiver.socket.getLocalPort()));
			}
			for (int i = 0; i < 30 && got.size() < 2; i++)
			{
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
		finally
		{
			receiver.CloseSocket();
		}
		assertEquals(Arrays.asList("7:a longer answer", "7:short"), got);
	}

	@Test
	public void takeATourTellsTheTourItCameFromTheConnectScreen()
	{
		ConnectScreenActivity screen = start();
		screen.findViewById(R.id.textview_ConnectionScreen_TakeATour).performClick();
		Intent tour = shadowOf(screen).getNextStartedActivity();
		assertEquals(HowToStartActivity.class.getName(), tour.getComponent().getClassName());
		assertEquals(2, tour.getIntExtra(Globals.EXTRAS_COMINGFROM, 0));
	}

	@Test
	public void historyKeepsFiveMostRecentWithoutDuplicates()
	{
		for (String ip : new String[] {"10.0.0.1", "10.0.0.2", "10.0.0.3", "10.0.0.4", "10.0.0.5"})
			Settings.AddConnectionHistoryItem(context, ip);
		Settings.AddConnectionHistoryItem(context, "10.0.0.2");
		assertEquals(Arrays.asList("10.0.0.2", "10.0.0.5", "10.0.0.4", "10.0.0.3", "10.0.0.1"), Settings.ConnectionHistoryItems);
		Settings.AddConnectionHistoryItem(context, "10.0.0.6");
		Settings.AddConnectionHistoryItem(context, "PC.HOME");
		Settings.AddConnectionHistoryItem(context, "pc.home");

		Settings.Init(context);
		assertEquals(Arrays.asList("pc.home", "10.0.0.6", "10.0.0.2", "10.0.0.5", "10.0.0.4"), Settings.ConnectionHistoryItems);
		assertNotNull(Settings.ConnectionHistoryItems);
	}
}
