package com.bravovex.win10controller;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Test helper for the stand-in PC that stubs/pcnet runs at 10.200.0.2, and for waiting on what the
 * app does when its answers arrive.
 */
class StandInPc
{
	static final String IP = "10.200.0.2";
	static final String BROADCAST = "10.200.0.255";

	/** The stand-in's log so far. */
	static String log() throws IOException
	{
		// PC_SERVER_LOG, when set, gives the log's path.
		String path = System.getenv().getOrDefault("PC_SERVER_LOG", "/tmp/pc-server.log");
		return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
	}

	/** The log's new lines since {@code before}, once one arrives or after two seconds. */
	static String logSince(String before) throws Exception
	{
		// Polls up to 20 times, 100 ms apart. Any change in length counts as arrival, so `before`
		// must be a prefix of the log. The result is empty if nothing came.
		for (int i = 0; i < 20 && log().length() == before.length(); i++)
			Thread.sleep(100);
		return log().substring(before.length());
	}

	/** Runs the main looper until the activity starts another one, for up to the given time. */
	static Intent nextStarted(Activity activity, long millis) throws InterruptedException
	{
		// Runs millis / 100 + 1 rounds. Each round idles the main looper first, so work posted
		// from other threads gets to start activities.
		for (long waited = 0; waited <= millis; waited += 100)
		{
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null)
				return next;
			Thread.sleep(100);
		}
		return null;
	}
}
