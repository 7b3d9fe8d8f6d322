/*
 * Loads the gesture library from Globals.CustomGesturesFile once in onCreate and keeps it in
 * mGestureLibrary for both reading and saving. The overlay's listener passes each drawn gesture to
 * AddGesture, which saves the library and then rebuilds the list adapter from the library's entry
 * names. The list sorts names as numbers, so every stored name must parse as an integer.
 */
package com.bravovex.win10controller;

import android.app.Activity;
import android.content.Intent;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the custom gestures by number and saves each gesture drawn on the overlay under the next
 * number, Settings.LastCustomGestureId. The free version keeps at most
 * Globals.MAXCUSTOMGESTURE_FOR_FREE_VERSION gestures.
 */
public class ManageGestures extends Activity
{
	GestureLibrary mGestureLibrary;
	ArrayAdapter<String> gestureNames;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.managegestures);
		mGestureLibrary = GestureLibraries.fromFile(Globals.CustomGesturesFile);
		mGestureLibrary.load();
		gestureNames = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		((ListView) findViewById(R.id.listViewManageGestures_AllGestures)).setAdapter(gestureNames);
		LoadGestureList();
		GestureOverlayView gestureOverlay = (GestureOverlayView) findViewById(R.id.customGestureAdd_GestureOverlayView);
		gestureOverlay.addOnGesturePerformedListener(new GestureOverlayView.OnGesturePerformedListener()
		{
			public void onGesturePerformed(GestureOverlayView view, Gesture gesture)
			{
				AddGesture(gesture);
			}
		});
	}

	void LoadGestureList()
	{
		ArrayList<Integer> numbers = new ArrayList<Integer>();
		for (String name : mGestureLibrary.getGestureEntries())
			numbers.add(Integer.parseInt(name));
		Collections.sort(numbers);
		gestureNames.clear();
		for (int number : numbers)
			gestureNames.add("Gesture " + number);
	}

	void AddGesture(Gesture gesture)
	{
		// The limit counts entry names in the library; at the limit the free version opens the Pro
		// screen instead of saving.
		if (!Globals.IsProVersion && mGestureLibrary.getGestureEntries().size() >= Globals.MAXCUSTOMGESTURE_FOR_FREE_VERSION)
		{
			startActivity(new Intent(this, WhatsInProActivity.class));
			return;
		}
		String name = String.valueOf(Settings.LastCustomGestureId);
		mGestureLibrary.addGesture(name, gesture);
		if (!mGestureLibrary.save())
		{
			Toast.makeText(this, "Cannot save the gesture!", Toast.LENGTH_LONG).show();
			return;
		}
		// The id is incremented only after a successful save, so a failed save does not use up a
		// number.
		Settings.IncrementLastCustomGestureId(getApplicationContext());
		LoadGestureList();
		Toast.makeText(this, "Gesture " + name + " saved", Toast.LENGTH_SHORT).show();
	}
}
