/*
 * Lets the user type a MAC address, prefilled from Settings.MacAddress, and sends a Wake on LAN
 * message for it through Globals.MainCommunication. The address is saved with
 * Settings.SetMacAddress only after a send that throws no IOException, and each failure is shown
 * as a long toast.
 */
package com.bravovex.win10controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;

public class WakeOnLANActivity extends Activity {
	
	// For editing Mac address
	EditText editMacAddress;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// remove title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.wakeonlan);
		
		editMacAddress = (EditText)findViewById(R.id.editText_WOL_MacAddress);
		
		// Set saved/default mac address
		editMacAddress.setText(Settings.MacAddress);
	}	
	
	public void WakeUpClicked(View v)
	{
		try
		{
			// We need a valid MAC address! 
			byte[] macaddress = Misc.GetMacAddressAsBytes(editMacAddress.getText().toString());
			
			// If macaddress is null, then it's invalid.
			if (macaddress==null)
			{
				Toast msg = Toast.makeText(WakeOnLANActivity.this,"You've entered an invalid Mac address!", Toast.LENGTH_LONG);
				msg.show();
				
				// Remove invalid entry.
				editMacAddress.setText("");
				// Returning here skips the send and leaves the stored address unchanged.
				return;
			}
		
			try{
			// If this throws IOException, the save below is skipped, so a failed send never
			// overwrites the stored address.
			Globals.MainCommunication.SendWakeOnLANData(macaddress);
			
			// Save it as we send successfully
			Settings.SetMacAddress(getApplicationContext(), editMacAddress.getText().toString());
			
			}
			catch(IOException e)
			{
				Toast msg = Toast.makeText(WakeOnLANActivity.this,"An error occurred while sending Wake on LAN message!", Toast.LENGTH_LONG);
				msg.show();
			}
		}
		
		catch(IllegalArgumentException e)
		{
			// An IllegalArgumentException from anywhere in the outer try is shown with its own
			// message.
			Toast msg = Toast.makeText(WakeOnLANActivity.this,e.getMessage(), Toast.LENGTH_LONG);
			msg.show();
		}
		
		
	}
	
	public void onMoreInfoClicked(View v)
	{
		startActivity(Misc.CreateLinkIntent("http://www.remote-helper.example/android/help.html"));
	}


}
