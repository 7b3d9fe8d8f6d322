/*
 * Holds app-wide static state and constants: the shared communication object, the version flag,
 * the device name, the tile lists and the gestures file, plus fixed help addresses, intent extra
 * keys and limits. The mutable fields stay null or false until other code assigns them.
 */
package com.bravovex.win10controller;

import com.bravovex.win10controller.TileRelated.TileGroup;

import java.io.File;
import java.util.List;

public class Globals
{
	public static Communication MainCommunication;
	
	public static boolean IsProVersion;
	public static String DeviceName;
	
	public static final String ONLINEHELP_WEBPAGE = "http://www.win10controller.example";
	public static final String HELP_URL = "http://www.win10controller.example/android/help.html";
	public static final String CONNECTIONTROUBLESHOOTING_URL = "http://www.win10controller.example/conntr_android.html";
	public static final String EMAIL_HELP = "help@win10controller.example";
	public static final String MARKETLINK = "market://details?id=com.example.win10controller";
	public static final String MARKETLINK_PAIDVERSION = "market://details?com.example.win10controller";
	public static final String VERSION_USERFRIENDLY = "1.0.1";
	public static final int HDPI = 1;
	public static final int XHDPI = 2;
	public static final int MDPI = 0;
	public static final int MAXCUSTOMGESTURE_FOR_FREE_VERSION=2;
	public static final int MAXTILES_FOR_FREE_VERSION=3;
	public static	File CustomGesturesFile;	
	public static List<TileGroup> BuiltinTiles;
	public static List<TileGroup> CustomTiles;
	
	/**
	 * EXTRAS_COMINGFROM is read as an int by the tour screens and EXTRAS_REPORTPROBLEM is put as a
	 * boolean by the help screen, so senders and readers must use the same types.
	 */
	public static final String EXTRAS_COMINGFROM = "com.example.win10controller.comingfrom";
	public static final String EXTRAS_REPORTPROBLEM = "com.example.win10controller.extrasreportproblem";
	
	public static final byte ClientVersion = 1;
	public static final byte MinServerVersion = 1; 
}
