package com.bravovex.win10controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Shown when the PC did not answer: Retry returns to the connect screen, More info opens the
 * troubleshooting steps.
 */
public class NotConnectedScreenActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notconnectedscreen);
		findViewById(R.id.button_NotConnected_Retry).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Only finishes, so the connect screen that opened this one is back for another
				// attempt.
				finish();
			}
		});
		findViewById(R.id.textView_NotConnected_MoreInfo).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(NotConnectedScreenActivity.this, ConnectionTroubleshootingActivity.class));
			}
		});
	}
}
