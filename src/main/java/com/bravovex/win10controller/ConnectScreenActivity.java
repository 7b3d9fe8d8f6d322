/*
 * Lets the user reach a PC in three ways: broadcasting a discovery request, typing an address on a
 * separate screen, or tapping a past address in the history list. Each attempt shows a progress
 * dialog, starts a DataReceiverThread that posts results to a Handler on the UI thread, and sends
 * a request through the shared Globals.MainCommunication. Message 2 reports a direct connection, 3
 * an auto-discovered one with the PC's address in obj, and 4 a time out. On success the address is
 * stored, added to history and marked connected, and ControlPadNew opens; on a time out
 * NotConnectedScreenActivity opens.
 */
package com.bravovex.win10controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.net.SocketException;
import java.nio.ByteOrder;

public class ConnectScreenActivity extends Activity
{
	ProgressDialog loadingDialog;
	/**
	 * Holds one receiver at a time; each new attempt closes the previous receiver's socket before
	 * starting its own.
	 */
	DataReceiverThread dataReceiverThread;
	/**
	 * Address of the current direct attempt, saved later by ConnectSuccess, because message 2
	 * carries no address.
	 */
	String currentIP;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Remove the title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.connectionscreen);
		// Load connection history
        LinearLayout layoutConnectionScreenHistory = ((LinearLayout)findViewById(R.id.layoutConnectionScreenHistory));
        // Adds one clickable row per saved address; tapping a row runs the same direct connection
        // as the manual screen.
        for(int i=0; i<Settings.ConnectionHistoryItems.size(); i++)
        {
        	// Create new item with a history IP
        	ConnectionHistoryItem c = new ConnectionHistoryItem(this);
        	c.SetIPAddress(Settings.ConnectionHistoryItems.get(i));
        	c.SetOnItemClickListener(new OnConnectionHistoryItemListeners()
			{
				@Override
				public void OnClick(String IPAddress) 
				{
					ConnectTo(IPAddress);
				}
			});
        	layoutConnectionScreenHistory.addView(c);
        }
        // An empty history gets a grey placeholder label instead of rows.
        if(Settings.ConnectionHistoryItems.size() == 0)
        {
        	// Show a label which tells the user there hasn't been any connection yet
        	TextView txtView = new TextView(this);
        	txtView.setText("No connection history");
        	txtView.setTextSize(15);
        	txtView.setTextColor(Color.LTGRAY);
        	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        	layoutParams.gravity = Gravity.CENTER;
        	txtView.setLayoutParams(layoutParams);
        	layoutConnectionScreenHistory.addView(txtView);
        }
	}
	public void AutoConnectClicked(View v)
	{
		TryAutoConnect();
	}
	public void ManualConnectClicked(View v)
	{
		ShowManualConnectionScreen();
	}
	public void TakeATourClicked(View v)
	{
		Intent tourIntent = new Intent(this, HowToStartActivity.class);
		// Passes 2 as the origin code; the time-out paths pass 1 (auto) and 3 (direct) to
		// NotConnectedScreenActivity.
		tourIntent.putExtra(Globals.EXTRAS_COMINGFROM, 2);
		startActivity(tourIntent);
	}
	private void ShowManualConnectionScreen()
	{
		Intent manualConnectIntent = new Intent(this, ManualConnectScreenActivity.class);
		// onActivityResult matches request code 1 to read the typed address.
		startActivityForResult(manualConnectIntent, 1);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The manual connection screen hands back the typed address.
		if(requestCode == 1 && resultCode == RESULT_OK)
			ConnectTo(data.getStringExtra("IPAddress"));
	}
	private void ConnectTo(String IPAddress)
	{
		// Stored before validation, so ConnectSuccess later saves exactly this string.
		currentIP = IPAddress;
		if(!Misc.IPAddressValid(IPAddress))
		{
			Toast.makeText(this, "You've entered an invalid IP address!", Toast.LENGTH_LONG).show();
			return;
		}
		// An existing Communication is pointed at the new address; otherwise a new one is created.
		// Either way the attempt stops if the address cannot be resolved.
		if(Globals.MainCommunication != null)
		{
			if(!Globals.MainCommunication.SetServerAddress(IPAddress))
			{
				Toast.makeText(this, "Cannot resolve IP address!", Toast.LENGTH_LONG).show();
				return;
			}
			if(Globals.MainCommunication.serverAddress == null)
			{
				Toast.makeText(this, "Cannot set IP address!", Toast.LENGTH_LONG).show();
				return;
			}
		}
		else
		{
			try {
				Globals.MainCommunication = new Communication(IPAddress, Settings.PortNumber);
				if(Globals.MainCommunication.serverAddress == null)
				{
					Toast.makeText(this, "Cannot set the IP address!", Toast.LENGTH_LONG).show();
					return;
				}
			} catch (IOException e) {
				// Creating the socket can throw; its message is shown and no request is sent.
				Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
				return;
			}	
		}
		// Create Handler
        @SuppressLint("HandlerLeak") 
        Handler handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                // Messages other than 2 and 4 are ignored on this path.
                switch(msg.what)
                {
        			case 2:
        			{
        				// Connect success
        				ConnectSuccess();
        				break;
        			}
        			case 4:
        			{
        				// Connect time out
        				ConnectTimeOut();
        				break;
        			}
                }
            }
        };
        // The dialog stays up until ConnectSuccess or ConnectTimeOut dismisses it.
        loadingDialog = ProgressDialog.show(ConnectScreenActivity.this, "Connecting", "Please wait while connecting your Windows 10 PC");
        // Create thread for receiving signals from host
        try 
        {
        	// The old receiver's socket is closed and the receiver is told to stop before a new
        	// one is created on the same port number.
        	if(dataReceiverThread != null)
        	{
        		dataReceiverThread.CloseSocket();
        		dataReceiverThread.shouldStop = true;
        		dataReceiverThread = null;
        	}
			dataReceiverThread = new DataReceiverThread(handler, Settings.PortNumber, IPAddress, 10000);
			if(dataReceiverThread != null)
				dataReceiverThread.start();
		} 
        catch (SocketException e) 
        {
			loadingDialog.dismiss();
			GenericError();
		}
        // Send request via UDP
        try
        {
            // Prepare message
            byte[] bytes = new byte[1];
            // The request starts with a byte giving this device's byte order: 1 for big-endian, 0
            // for little-endian.
            if(ByteOrder.nativeOrder().equals(ByteOrder.BIG_ENDIAN))
            {
                bytes[0] = 1;
            }
            else
            {
                bytes[0] = 0;
            }
            // Three 1 bytes and the device name, in the platform default charset, follow. A
            // little-endian device named "Android device" sends {0, 1, 1, 1} plus 14 name bytes,
            // and SendDataViaUDP puts type 1 in front, for 19 bytes in all.
            bytes = Misc.ConcatByteArrays(bytes, new byte[]{(byte) 1, (byte) 1, (byte) 1});
            // A missing or empty name is replaced in Globals itself, so the default also applies
            // to later requests.
            if(Globals.DeviceName == null || "" .equals(Globals.DeviceName))
            	Globals.DeviceName = "Android device";	// Default device name
            bytes = Misc.ConcatByteArrays(bytes, Globals.DeviceName.getBytes());
            // false here means no server address is set; failures on the background send thread
            // are not reported here.
            if(!Globals.MainCommunication.SendDataViaUDP((byte) 1, bytes))
            {
            	Toast.makeText(this, "Cannot send request to IP: " + Globals.MainCommunication.serverAddress.toString(), Toast.LENGTH_LONG).show();
            }
        }
        catch (IOException e) 
        {
			GenericError();
		}
	}
	private void ConnectTimeOut()
	{
		// Remove loading dialog
		loadingDialog.dismiss();
		// Clean up
        dataReceiverThread.CloseSocket();
        dataReceiverThread.shouldStop = true;
        dataReceiverThread = null;
		// Show error screen
		Intent notConnectedIntent = new Intent(this, NotConnectedScreenActivity.class);
		notConnectedIntent.putExtra(Globals.EXTRAS_COMINGFROM, 3);
		startActivity(notConnectedIntent);
	}
	private void ConnectSuccess()
	{
		// currentIP becomes the saved server address and a history entry before the control pad
		// opens.
		Settings.SetServerIP(getApplicationContext(), currentIP);
        Settings.AddConnectionHistoryItem(getApplicationContext(), currentIP);
        loadingDialog.dismiss();
        // Clean up
        dataReceiverThread.CloseSocket();
        dataReceiverThread.shouldStop = true;
        dataReceiverThread = null;
        Globals.MainCommunication.SetConnected(true);
        // Open next screen
		Intent controlPadIntent = new Intent(this, ControlPadNew.class);
		// With FLAG_ACTIVITY_CLEAR_TOP, if ControlPadNew is already in the task, the activities
		// above it are closed instead of a new copy being stacked on top.
		controlPadIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		startActivity(controlPadIntent);
	}

	private void TryAutoConnect()
	{
		// Create Handler
        @SuppressLint("HandlerLeak")
        Handler handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                switch(msg.what)
                {
        			case 4:
        			{
        				// Time out
        				AutoConnectTimeOut();
						break;
        			}
        			case 3:
        			{
        				// Message 3 is the discovery reply. Its obj is converted with
        				// String.valueOf, so a null obj would arrive as the text "null".
        				AutoConnectSuccess(String.valueOf(msg.obj));
        				break;
        			}
                }
            }
        };
        loadingDialog = ProgressDialog.show(ConnectScreenActivity.this,
                "Auto Connect",
                "Please wait while connecting your Windows 10 PC");
        // Create thread for receiving signals from host
        try
        {
        	if(dataReceiverThread != null)
        	{
        		dataReceiverThread.CloseSocket();
        	}
			dataReceiverThread = new DataReceiverThread(handler, Settings.PortNumber, Settings.ServerAddress, 10000);
			if(dataReceiverThread != null)
				dataReceiverThread.start();
		} 
        catch (SocketException e) 
        {
			loadingDialog.dismiss();
			GenericError();
		}
        try
        {
        	// Create Communication first
        	if(Globals.MainCommunication == null)
        		Globals.MainCommunication = new Communication(Settings.ServerAddress, 1234);
        }
        catch (IOException e)
        {
        	Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        	return;
		}
        // Send request via UDP
        try
        {
            // Prepare message
            byte[] bytes = new byte[1];
            if(ByteOrder.nativeOrder().equals(ByteOrder.BIG_ENDIAN))
            {
                bytes[0] = 1;
            }
            else
            {
                bytes[0] = 0;
            }
            bytes = Misc.ConcatByteArrays(bytes, new byte[]{(byte) 1, (byte) 1, (byte) 1});
            if(Globals.DeviceName == null || "" .equals(Globals.DeviceName))
            	Globals.DeviceName = "Android device";	// Default device name
            bytes = Misc.ConcatByteArrays(bytes, Globals.DeviceName.getBytes());
            // Sends type 50 as a broadcast with the same payload layout as a direct request; case
            // 3 of the handler above handles the reply.
            Globals.MainCommunication.SendDataViaUDP_Broadcast((byte) 50, bytes);
        } 
        catch (IOException e)
        {
			GenericError();
		}
	}
	
	private void AutoConnectTimeOut()
	{
		// Remove loading dialog
		loadingDialog.dismiss();
		// Clean up
        dataReceiverThread.CloseSocket();
        dataReceiverThread.shouldStop = true;
        dataReceiverThread = null;
		// Show error screen
		Intent notConnectedIntent = new Intent(this, NotConnectedScreenActivity.class);
		// Origin code 1 marks the auto-connect path.
		notConnectedIntent.putExtra(Globals.EXTRAS_COMINGFROM, 1);
		startActivity(notConnectedIntent);
	}
	private void AutoConnectSuccess(String IPAddress)
	{
		Settings.SetServerIP(getApplicationContext(), IPAddress);
		Settings.AddConnectionHistoryItem(getApplicationContext(), IPAddress);

        // The Communication is pointed at the PC that answered; an address that does not resolve
        // is treated as a time out.
        if(Globals.MainCommunication != null)
			Globals.MainCommunication.SetServerAddress(IPAddress);
        
        if(Globals.MainCommunication != null  &&
        		Globals.MainCommunication.serverAddress == null)
        {
        	AutoConnectTimeOut();
        	return;
        }
        
        Globals.MainCommunication.SetConnected(true);
        loadingDialog.dismiss();
		// Clean up
        dataReceiverThread.CloseSocket();
        dataReceiverThread.shouldStop = true;
        dataReceiverThread = null;
        // Open next screen
        Intent controlPadIntent = new Intent(this, ControlPadNew.class);
		controlPadIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		startActivity(controlPadIntent);
	}
	
	private void GenericError()
	{
		Toast.makeText(this, "An error occurred while attempting to auto connect", Toast.LENGTH_LONG).show();
	}
	
	@Override
	protected void onDestroy()
	{
		// A pending attempt's receiver is closed, so it reports nothing to this closed screen.
		if(dataReceiverThread != null)
		{
			dataReceiverThread.CloseSocket();
			dataReceiverThread.shouldStop = true;
			dataReceiverThread = null;
		}
		super.onDestroy();
	}
	
}
