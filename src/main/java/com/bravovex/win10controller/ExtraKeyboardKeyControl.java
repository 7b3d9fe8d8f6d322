/*
 * A horizontally scrolling strip, inflated from its own layout, that keeps Ctrl, Shift and Alt
 * on/off flags for other code to read and set. The setters and ResetKeys change only the flags;
 * UpdateKeyStates must run afterwards to show or hide each key's on-indicator.
 */
package com.bravovex.win10controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class ExtraKeyboardKeyControl extends HorizontalScrollView
{
	private boolean CtrlDown = false;
	private boolean ShiftDown = false;
	private boolean AltDown = false;
	
	public ExtraKeyboardKeyControl(Context context)
	{
		super(context);
		this.inflate(context,R.layout.extrakeyboardkeyscontrol,this);
	}
	public ExtraKeyboardKeyControl(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.inflate(context,R.layout.extrakeyboardkeyscontrol,this);
	}
	
	public boolean IsCTRLDown(){ return CtrlDown; }
	public boolean IsShiftDown(){ return ShiftDown; }
	public boolean IsAltDown(){ return AltDown; }
	
	public void SetCTRLDown(boolean bDown){ CtrlDown = bDown; }
	public void SetShiftDown(boolean bDown){ ShiftDown = bDown; }
	public void SetALTDown(boolean bDown){ AltDown = bDown; }
	
	public void ResetKeys()
	{
		CtrlDown = false;
		ShiftDown = false;
		AltDown = false;
		
		// Returns the strip to its start so the first keys show again.
		this.scrollTo(0, 0);
	}
	public void UpdateKeyStates()
	{
		// GONE rather than INVISIBLE, so a hidden indicator takes no space in the row.
		this.findViewById(R.id.viewExtraKeyboardCtrlOnIndicator).setVisibility(CtrlDown ? View.VISIBLE : View.GONE);
		this.findViewById(R.id.viewExtraKeyboardShiftOnIndicator).setVisibility(ShiftDown ? View.VISIBLE : View.GONE);
		this.findViewById(R.id.viewExtraKeyboardAltOnIndicator).setVisibility(AltDown ? View.VISIBLE : View.GONE);
	}
}
