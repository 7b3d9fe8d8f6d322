package com.bravovex.win10controller;

import android.app.Application;

import java.io.File;

/**
 * The app's start: loads the settings and names the custom gestures file before any screen opens.
 */
public class ControllerApplication extends Application
{
	@Override
	public void onCreate()
	{
		super.onCreate();
		// Runs before any activity, so screens can read Settings and the gestures file.
		Settings.Init(this);
		Globals.CustomGesturesFile = new File(getFilesDir(), "customgestures");
	}
}
