package com.bravovex.win10controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * Manual entry of the PC's IP address; Connect hands the typed text back to the connect screen,
 * which checks it and connects.
 */
public class ManualConnectScreenActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manualconnectscreen);
		findViewById(R.id.button_ManualConnect_Connect).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				EditText editIP = (EditText) findViewById(R.id.editText_ManualConnect_IP);
				Intent returnIntent = new Intent();
				// Only trimmed here. Empty text still returns RESULT_OK, and the connect screen
				// rejects it with a toast.
				returnIntent.putExtra("IPAddress", editIP.getText().toString().trim());
				setResult(RESULT_OK, returnIntent);
				finish();
			}
		});
	}
}
