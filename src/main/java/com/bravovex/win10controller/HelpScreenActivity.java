/*
 * Shows the help menu and turns each of its six rows into a launcher for another screen: the
 * gesture guide, connection troubleshooting, the contact form in two modes, the about screen, or
 * the online help page. Clicks are wired in onCreate right after the layout is set, since the rows
 * must exist before listeners can attach.
 */
package com.bravovex.win10controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class HelpScreenActivity extends Activity
{
	@Override
    protected void onCreate(Bundle savedInstanceState)     
	{     	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.helpscreen);
        SetEvents();
    }
	
	void SetEvents()
	{
		this.findViewById(R.id.layout_HelpScreen_HowToUse).setOnClickListener(new View.OnClickListener(){	@Override public void onClick(View v) {	showHowToUseScreen();}});
		this.findViewById(R.id.layout_HelpScreen_ConnectionTroubleshooting).setOnClickListener(new View.OnClickListener(){	@Override public void onClick(View v) { ShowConnectionTroubleshootingScreen(); }});
		this.findViewById(R.id.layout_HelpScreen_ReportProblem).setOnClickListener(new View.OnClickListener(){	@Override public void onClick(View v) { ShowReportProblemScreen(); }});
		this.findViewById(R.id.layout_HelpScreen_RequestFeature).setOnClickListener(new View.OnClickListener(){	@Override public void onClick(View v) { ShowRequestFeatureScreen(); }});
		this.findViewById(R.id.layout_HelpScreen_About).setOnClickListener(new View.OnClickListener(){	@Override public void onClick(View v) { ShowAboutScreen(); }});
		this.findViewById(R.id.layout_HelpScreen_MoreHelp).setOnClickListener(new View.OnClickListener(){	@Override public void onClick(View v) { MoreHelp(); }});
	}
	
	private void showHowToUseScreen()
	{
		Intent p = new Intent(HelpScreenActivity.this,HowToUseActivity.class);
		HelpScreenActivity.this.startActivity(p);
	}
	
	/**
	 * Has the View-parameter form used for click handlers named in a layout, and opens the setup
	 * tour.
	 */
	public void howToStartClicked(View v)
	{
		Intent p = new Intent(this,HowToStartActivity.class);
		this.startActivity(p);
	}
	
	void ShowConnectionTroubleshootingScreen()
	{		
		Intent p = new Intent(HelpScreenActivity.this,ConnectionTroubleshootingActivity.class);
		HelpScreenActivity.this.startActivity(p);
	}
	void ShowReportProblemScreen()
	{
		// Report-problem and request-feature share ContactFormActivity; the boolean
		// EXTRAS_REPORTPROBLEM extra, true here and false below, tells it which to show.
		Intent p = new Intent(HelpScreenActivity.this,ContactFormActivity.class);
		p.putExtra(Globals.EXTRAS_REPORTPROBLEM, true);
		startActivity(p);
	}
	void ShowRequestFeatureScreen()
	{
		Intent p = new Intent(HelpScreenActivity.this,ContactFormActivity.class);
		p.putExtra(Globals.EXTRAS_REPORTPROBLEM, false);
		startActivity(p);
	}
	void ShowAboutScreen()
	{
		Intent p = new Intent(HelpScreenActivity.this,AboutScreenActivity.class);
    	HelpScreenActivity.this.startActivity(p);
	}
	
	
	void MoreHelp()
	{
		// Leaves the app for the help page through the link intent Misc builds.
		Intent i = Misc.CreateLinkIntent(Globals.HELP_URL);
		startActivity(i);
	}
	
}
