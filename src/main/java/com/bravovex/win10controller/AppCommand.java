package com.bravovex.win10controller;

/**
 * One cell of an app's command bar; appType and commandMessage go to the PC as bytes. A cell with
 * emptyArea set is only a gap between groups of commands.
 */
public class AppCommand
{
	/**
	 * Sent as the first data byte of message type 10, with commandMessage after it.
	 */
	public byte appType;
	public byte commandMessage;
	public int ImageResId;
	public boolean emptyArea;
	public boolean ShowKeyboard;
	public int KeyboardInputType;
}
