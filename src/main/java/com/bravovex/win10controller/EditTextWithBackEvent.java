/*
 * An EditText that passes a released back key, with its current text, to a registered listener
 * before the input method handles the key, and that can show or hide the soft keyboard on request.
 * Showing posts a synthetic tap on the view 100 ms later; hiding cancels that pending tap and asks
 * the input method manager to close the keyboard.
 */
package com.bravovex.win10controller;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class EditTextWithBackEvent extends EditText
{
	private EditTextImeBackListener mOnImeBack;
	
	public EditTextWithBackEvent(Context context)
	{
		super(context);
	}
	public EditTextWithBackEvent(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public EditTextWithBackEvent(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) 
	{
		
		// Only the release fires the listener, so one press gives one callback.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) 
		{
			if (mOnImeBack != null)	
				mOnImeBack.onImeBack(this, this.getText().toString());
		}
		
		return super.dispatchKeyEvent(event);
	}

	public void setOnEditTextImeBackListener(EditTextImeBackListener listener) {
		mOnImeBack = listener;
	}
	
	private final EditTextWithBackEvent thisOne = this;
	
	public void setImeVisibility(boolean show)
	{
		if(show)
		{
		    this.postDelayed(mShowImeRunnable, 100);
		} 
		else
		{
		    this.removeCallbacks(mShowImeRunnable);
		    InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		    if (imm != null)
		    {
		    	imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
		    }
		}
	}
	
	private Runnable mShowImeRunnable = new Runnable()
	{
	   public void run()
	   {
	       // A down then an up at (0,0) act as a tap on the view, which focuses it and brings up
	       // the keyboard.
	       thisOne.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
	       thisOne.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
	   } 
	};  
}
