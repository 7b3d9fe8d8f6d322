/*
 * Receives the edit control and its current text on back release.
 */
package com.bravovex.win10controller;

public interface EditTextImeBackListener 
{
	void onImeBack(EditTextWithBackEvent ctrl, String text);
}
