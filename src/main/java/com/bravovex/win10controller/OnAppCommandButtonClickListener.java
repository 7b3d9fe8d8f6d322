package com.bravovex.win10controller;

/**
 * Receives the values of the AppCommand behind a tapped command button.
 */
public interface OnAppCommandButtonClickListener
{
	/**
	 * keyboardInputType is passed to setInputType as an InputType value.
	 */
	void OnAppCommandClicked(byte appType, byte commandMessage, boolean showKeyboard, int keyboardInputType);
}
