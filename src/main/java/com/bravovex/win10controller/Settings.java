package com.bravovex.win10controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

/**
 * All settings are held in static fields that mirror the default shared preferences; the field
 * initialisers only apply until Init runs, and each Set method writes the preference first and
 * then the field.
 */
public class Settings {
	/**
	 * This file name is never passed to any call here; every read and write goes through the
	 * default shared preferences.
	 */
	private final static String PREF_FILENAME = "Win10ControllerPrefs";
	private final static String PREFS_KEY_PORTNUMBER = "PortNumber";
	private final static String PREFS_KEY_SERVERIP = "ServerIP";
	private final static String PREFS_KEY_RIGHTSIDETOUCHENABLED = "rightsidetouchenabled";
	private final static String PREFS_KEY_LEFTSIDETOUCHENABLED = "leftsidetouchenabled";
	private final static String PREFS_KEY_TOPSIDETOUCHENABLED = "topsidetouchenabled";
	private final static String PREFS_KEY_BOTTOMSIDETOUCHENABLED = "bottomsidetouchenabled";
	private final static String PREFS_KEY_QUICKCONNECTENABLED = "quickconnectenabled";
	private final static String PREFS_KEY_TILTINGENABLED = "tiltingenabled";
	private final static String PREFS_KEY_FIRSTIMEUSE = "firsttimeuse";
	private final static String PREFS_KEY_SHOWKEYBOARDWHENNEEDED_FORAPPCOMMANDS = "showkeyboardappcommands";
	private final static String PREFS_KEY_SHOWTITLES_FORAPPCOMMANDS = "showapptitles";
	private final static String PREFS_KEY_SHOWPANICBUTTON = "showpanicbutton";
	private final static String PREFS_KEY_KEEPSCREENON = "keepscreenon";
	private final static String PREFS_KEY_USERTOOKTHETOUR = "usertookthetour";
	private final static String PREFS_KEY_CONNECTIONHISTORYITEM = "conhistoryitem";
	private final static String PREFS_KEY_SCROLLFORMETRO = "scrollformetro";
	private final static String PREFS_KEY_LASTCUSTOMGESTUREID = "lastcustomgestureid";
	private final static String PREFS_KEY_HIDECUSTOMGESTUREWINDOW = "hidecustomgesturewindow";
	private final static String PREFS_KEY_SHAKEPHONE = "shakephone";
	private final static String PREFS_KEY_MACADDRESS = "macaddress";
	private final static String PREFS_KEY_SENDMESSAGEWHENMENUKEYPRESSED = "sendmessagewhenmenukeypressed";
	private final static String PREFS_KEY_SHOWEDGEGESTUREINDICATORS = "showedgeindicators";
	private final static String PREFS_KEY_SCROLLAREAPOSITION = "scrollareapositon";
	private final static String PREFS_KEY_VOICECOMMANDTRIALMESSAGEDISPLAYED = "voicecmdtrialmsgdisplayder";
	private final static String PREFS_KEY_CORTANABUTTONCLICKACTION = "cortanaclick";
	private final static String PREFS_KEY_CORTANABUTTONLONGCLICKACTION = "cortanahold";

	// These are maximum number of items in connection history.
	private final static int MAXCONNECTIONHISTORYITEM = 5;
	
	// Default port number
	public static int PortNumber = 1234; 
	
	// Default Server IP
	public static String ServerAddress = "192.168.0.1";
	
	// Address that auto connect and Wake on LAN broadcast to
	public static String BroadcastAddress = "255.255.255.255";
	
	// Right,left, top and bottom side touches of touchpad are enabled by default
	
	public static boolean RightSideTouchEnabled = true;
	public static boolean LeftSideTouchEnabled = true;
	public static boolean TopSideTouchEnabled = true;
	public static boolean BottomSideTouchEnabled = true;
	
	// Quick Connect option is disabled by default
	public static boolean QuickConnectEnabled = false;
	
	// Tilting option is disabled by default
	public static boolean TiltingEnabled = false;
	
	// Shake phone option is disabled by default
	public static boolean ShakePhoneEnabled = false;
	
	
	// Is this app launched first time?
	public static boolean FirstTimeUse = true;

	public static boolean UserTookTheTour = true;
	
	// When this is enabled, keyboard will be displayed when an app command needs text entry.
	public static boolean ShowKeyboardWhenNeeded_ForAppCommands = true;
	
	// When this is enabled, app commands will have their titles displayed.
	public static boolean ShowAppTitles = true;
	
	// By default this is disabled.
	public static boolean ShowPanicButton = false;
	
	// By default this is enabled.
	public static boolean KeepScreenOn = true;

	// History items are kept in the preferences with predefined names
	// as follows: conhistoryitem0,conhistoryitem1...conhistoryitem4
	
	public static ArrayList<String> ConnectionHistoryItems; 
		
	// Scroll for metro/store? Disabled by default.
	public static boolean ScrollForMetro = false;

	// Holds last custom gesture id. It's incremented every time a custom gesture is added.
	public static int LastCustomGestureId = 1;
	
	// Will custom gesture selection windows hide after a gesture is recognized?
	public static boolean HideCustomGestureWindowsAfterGestureRecognized = true;
	
	public static String MacAddress = "";
	
	// Will send a message when the Menu key is pressed?
	public static boolean SendMessageWhenMenuKeyPressed = false;

	// Will show touch indicators for screen edges?
	public static boolean ShowEdgeGestureIndicators = true;
	
	 /**
	  * Stored as a string preference and parsed in Init, so a non-numeric stored value makes Init
	  * throw NumberFormatException.
	  */
	 public static int ScrollAreaPosition = 1;
	 
	// Has the voice command free version message been displayed?
	 public static boolean VoiceCommandFreeVersionMessageDisplayed = false;
	 
	// Cortana button click actions.
	 public static int CortanaClickAction = 0;
	 
	// Default Cortana long click action
	public static int CortanaLongClickAction = 1;

	/**
	 * Must run before any field is read and before AddConnectionHistoryItem, which assumes
	 * ConnectionHistoryItems is non-null. The defaults passed here can differ from the field
	 * initialisers, so the initialisers only hold until this call.
	 */
	public static void Init(Context context)
	{	
	
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		PortNumber = pref.getInt(PREFS_KEY_PORTNUMBER, 1234);
		// Defaults to the empty string when nothing is saved, not to the field initialiser's
		// address.
		ServerAddress = pref.getString(PREFS_KEY_SERVERIP, "");
		
		RightSideTouchEnabled  = pref.getBoolean(PREFS_KEY_RIGHTSIDETOUCHENABLED, true);
		LeftSideTouchEnabled  = pref.getBoolean(PREFS_KEY_LEFTSIDETOUCHENABLED, true);
		TopSideTouchEnabled  = pref.getBoolean(PREFS_KEY_TOPSIDETOUCHENABLED, true);
		BottomSideTouchEnabled  = pref.getBoolean(PREFS_KEY_BOTTOMSIDETOUCHENABLED, true);
		
		QuickConnectEnabled = pref.getBoolean(PREFS_KEY_QUICKCONNECTENABLED, false);
		TiltingEnabled = pref.getBoolean(PREFS_KEY_TILTINGENABLED, false);
		
		FirstTimeUse = pref.getBoolean(PREFS_KEY_FIRSTIMEUSE, true);
		
		ShowKeyboardWhenNeeded_ForAppCommands = pref.getBoolean(PREFS_KEY_SHOWKEYBOARDWHENNEEDED_FORAPPCOMMANDS, true);
		ShowAppTitles = pref.getBoolean(PREFS_KEY_SHOWTITLES_FORAPPCOMMANDS, true);
		
		ShowPanicButton = pref.getBoolean(PREFS_KEY_SHOWPANICBUTTON, false);
				
		KeepScreenOn = pref.getBoolean(PREFS_KEY_KEEPSCREENON, true);
		
		UserTookTheTour = pref.getBoolean(PREFS_KEY_USERTOOKTHETOUR, true);
		
		// Rebuilt on every call, so any list reference held from an earlier Init stops reflecting
		// later changes.
		ConnectionHistoryItems = new ArrayList<String>(MAXCONNECTIONHISTORYITEM);
		
		// Now retrieve connection history
		GetConnectionHistory(pref);
		
		ScrollForMetro = pref.getBoolean(PREFS_KEY_SCROLLFORMETRO, false);
		
		LastCustomGestureId = pref.getInt(PREFS_KEY_LASTCUSTOMGESTUREID, 1);
		
		HideCustomGestureWindowsAfterGestureRecognized = pref.getBoolean(PREFS_KEY_HIDECUSTOMGESTUREWINDOW, true);
		
		ShakePhoneEnabled = pref.getBoolean(PREFS_KEY_SHAKEPHONE, false);
		
		MacAddress = pref.getString(PREFS_KEY_MACADDRESS, "");
		
		// With no stored value this reads true, even though the field initialiser is false.
		SendMessageWhenMenuKeyPressed = pref.getBoolean(PREFS_KEY_SENDMESSAGEWHENMENUKEYPRESSED, true);
		
		ShowEdgeGestureIndicators = pref.getBoolean(PREFS_KEY_SHOWEDGEGESTUREINDICATORS, true);

		 // These three values are kept as strings, as a list preference would store them, and are
		 // parsed to int. A stored value that is not a number throws here and stops the rest of
		 // Init.
		 ScrollAreaPosition  = Integer.parseInt(pref.getString(PREFS_KEY_SCROLLAREAPOSITION, "1"));
		 
		 VoiceCommandFreeVersionMessageDisplayed = pref.getBoolean(PREFS_KEY_VOICECOMMANDTRIALMESSAGEDISPLAYED, false);
		 CortanaClickAction = Integer.parseInt(pref.getString(PREFS_KEY_CORTANABUTTONCLICKACTION, "0"));
		 CortanaLongClickAction = Integer.parseInt(pref.getString(PREFS_KEY_CORTANABUTTONLONGCLICKACTION, "1"));

	}
	
	public static void SetServerIP(Context context, String newIp)
	{
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(PREFS_KEY_SERVERIP, newIp);
		editor.commit();
		ServerAddress = newIp;
	}
	
	public static void SetMacAddress(Context context, String newMacAddress)
	{
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(PREFS_KEY_MACADDRESS, newMacAddress);
		editor.commit();
		MacAddress = newMacAddress;
	}
	

	
	/**
	 * Reads slots conhistoryitem0 to conhistoryitem4 in order and skips empty ones. Gaps are
	 * dropped, so list positions need not match slot numbers. Requires ConnectionHistoryItems to
	 * be non-null.
	 */
	public static void GetConnectionHistory(SharedPreferences pref)
	{
		ConnectionHistoryItems.clear();
		
		for (int i= 0; i < MAXCONNECTIONHISTORYITEM ; i++)
		{
			String str = pref.getString(PREFS_KEY_CONNECTIONHISTORYITEM + String.valueOf(i), "");
			
			if (!"".equalsIgnoreCase(str))
			{
				ConnectionHistoryItems.add(str);
			}
		}
	}
	
	/**
	 * Moves an existing entry to the front, or inserts a new one there, keeping the most recent
	 * first. The match ignores case, and the existing entry is replaced by the new spelling.
	 */
	public static void AddConnectionHistoryItem(Context context,String ipString)
	{
		boolean found = false;
		
		// If currently added, then put it to beginning.
		for(int i= 0; i<ConnectionHistoryItems.size(); i++)
		{
			if (ConnectionHistoryItems.get(i).equalsIgnoreCase(ipString))
			{
				ConnectionHistoryItems.remove(i);
				ConnectionHistoryItems.add(0, ipString);
				found = true;
				break;
			}
		}
		
		// If not added, add it to beginning
		if (!found)
		{
			ConnectionHistoryItems.add(0, ipString);
		}
		
		
		// At most one item is added per call, so dropping a single entry from the end keeps the
		// size at 5. For example, 5 items plus a new one make 6, and the oldest is removed.
		if (ConnectionHistoryItems.size() > MAXCONNECTIONHISTORYITEM)
		{
			ConnectionHistoryItems.remove(ConnectionHistoryItems.size() - 1);
		}
		
		// Now save connection items
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = pref.edit();
		
		// Only slots 0 to size-1 are written. The list never shrinks here, so no stale higher slot
		// is left behind.
		for (int i= 0; i < ConnectionHistoryItems.size() ; i++)
		{
			editor.putString(PREFS_KEY_CONNECTIONHISTORYITEM + String.valueOf(i),ConnectionHistoryItems.get(i));
		}	
		
		editor.commit();
	
	}
	
	public static void SetFirstTimeuse(Context context, boolean value)
	{
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(PREFS_KEY_FIRSTIMEUSE, value);
		editor.commit();
		FirstTimeUse = value;
	}
	
	public static void SetVoiceCommandFreeVersionMessageDisplayed(Context context, boolean value)
	{
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(PREFS_KEY_VOICECOMMANDTRIALMESSAGEDISPLAYED, value);
		editor.commit();
		VoiceCommandFreeVersionMessageDisplayed = value;
	}

	public static void SetUserTookTheTour(Context context, boolean value)
	{
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(PREFS_KEY_USERTOOKTHETOUR, value);
		editor.commit();
		UserTookTheTour = value;
	}
	
	public static void SetScrollForMetro(Context context, boolean value)
	{
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(PREFS_KEY_SCROLLFORMETRO, value);
		editor.commit();
	
		ScrollForMetro = value;
	}

	/**
	 * Pre-increments the static field, then saves it, so the saved id is the new one. For example,
	 * 1 becomes 2 and 2 is stored.
	 */
	public static void IncrementLastCustomGestureId(Context context)
	{
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = pref.edit();
		
		// Needs Init to have run first, otherwise the increment starts from the field initialiser
		// instead of the saved id.
		editor.putInt(PREFS_KEY_LASTCUSTOMGESTUREID, ++LastCustomGestureId);
		editor.commit();
	}
	
}
