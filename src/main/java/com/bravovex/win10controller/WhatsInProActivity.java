/*
 * Shows the pro-version feature screen, and its buy handler opens the store listing through
 * Misc.CreateLinkIntent.
 */
package com.bravovex.win10controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class WhatsInProActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.whatsinpro);

	}
	
	public void BuyClicked(View v)
	{
		startActivity(Misc.CreateLinkIntent("market://details?id=com.example.remotehelper"));
	}
	

}
