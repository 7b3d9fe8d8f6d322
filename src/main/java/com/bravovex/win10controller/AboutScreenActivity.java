/*
 * A single onCreate sets the layout first, then fills the version label and wires the link row, so
 * both views must exist in R.layout.aboutscreen before they are looked up.
 */
package com.bravovex.win10controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the app's version; the web link opens the online help page.
 */
public class AboutScreenActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutscreen);
		((TextView) findViewById(R.id.textView_About_AppVersion)).setText(Globals.VERSION_USERFRIENDLY);
		findViewById(R.id.layout_AboutScreen_WebLink).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Misc.CreateLinkIntent wraps the URL in an ACTION_VIEW intent, so the system
				// chooses which app opens the page.
				startActivity(Misc.CreateLinkIntent(Globals.ONLINEHELP_WEBPAGE));
			}
		});
	}
}
