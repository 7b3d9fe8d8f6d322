/*
 * A touch-driven hue bar. It draws 256 one-pixel columns of fully saturated colours, marks the
 * current hue with a black line, and maps a touch's x position to a new hue. The hue lives in
 * mCurrentHue. getCurrentMainColor turns it into a bar colour by walking the same six colour ramps
 * that fill mHueBarColors. updateMainColors rebuilds a 256 by 256 grid from that colour on every
 * hue change. Touch handling updates the hue, the grid and the selected colour, notifies the
 * listener, and requests a redraw.
 */
package com.bravovex.win10controller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPicker extends View 
{
	private Paint mPaint;
	private float mCurrentHue = 0f;
	private int mCurrentX = 0, mCurrentY = 0;
	private int mCurrentColor, mDefaultColor;
	
	/**
	 * Six ramps of 43 steps each fill all 258 slots; onDraw reads indices 0 to 255.
	 */
	private final int[] mHueBarColors = new int[258];
    /**
     * A row-major 256 by 256 grid: the entry for column x and row y is at y * 256 + x.
     */
    private int[] mMainColors = new int[65536];
	private OnColorChangedListener mListener;

    public interface OnColorChangedListener 
    {
        void colorChanged(String key, int color);
    }
    public ColorPicker(Context context) 
    {
        super(context);
        InitColorPicker(context, -1, -1);
    }
    public ColorPicker(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
        InitColorPicker(context, -1, -1);
    }
    public ColorPicker(Context context, AttributeSet attrs, int defaultStyle)
    {
        super(context, attrs, defaultStyle);
        InitColorPicker(context, -1, -1);
    }
    private void InitColorPicker(Context context, int currentColor, int defaultColor) 
    {
		mDefaultColor = defaultColor;
        float[] hsv = new float[3];
        // Only the hue of the starting colour is kept, and updateMainColors derives the grid from
        // it.
        Color.colorToHSV(currentColor, hsv);
        mCurrentHue = hsv[0];
        updateMainColors();
        mCurrentColor = currentColor;
        // initialize the hue bar colors
        int index = 0;
        // 256 / 42 is integer division, so i steps by 6 through 0, 6, ..., 252, giving 43 entries
        // per ramp. The six ramps run red to magenta, magenta to blue, blue to cyan, cyan to
        // green, green to yellow, and yellow back toward red.
        for (float i = 0; i < 256; i += 256 / 42) 
        {
            mHueBarColors[index] = Color.rgb(255, 0, (int) i);
            index++;
        }
        for (float i = 0; i < 256; i += 256 / 42) 
        {
            mHueBarColors[index] = Color.rgb(255 - (int) i, 0, 255);
            index++;
        }
        for (float i = 0; i < 256; i += 256 / 42) 
        {
            mHueBarColors[index] = Color.rgb(0, (int) i, 255);
            index++;
        }
        for (float i = 0; i < 256; i += 256 / 42) 
        {
            mHueBarColors[index] = Color.rgb(0, 255, 255 - (int) i);
            index++;
        }
        for (float i = 0; i < 256; i += 256 / 42) 
        {
            mHueBarColors[index] = Color.rgb((int) i, 255, 0);
            index++;
        }
        for (float i = 0; i < 256; i += 256 / 42) 
        {
            mHueBarColors[index] = Color.rgb(255, 255 - (int) i, 0);
            index++;
        }
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12);
    }

    private int getCurrentMainColor() 
    {
        // Hue 0..360 maps to index 255..0 of the ramp sequence, the same column that onDraw marks.
        // Hue 0 gives index 255, which falls in the sixth ramp (indices 215 to 257) at step i =
        // (255 - 215) * 6 = 240, so the result is rgb(255, 15, 0).
        int translatedHue = 255 - (int) (mCurrentHue * 255 / 360);
        int index = 0;
        for (float i = 0; i < 256; i += 256 / 42) 
        {
            if (index == translatedHue) 
                return Color.rgb(255, 0, (int) i);
            index++;
        }
        for (float i = 0; i < 256; i += 256 / 42)
        {
            if (index == translatedHue)
                return Color.rgb(255 - (int) i, 0, 255);
            index++;
        }
        for (float i = 0; i < 256; i += 256 / 42)
        {
            if (index == translatedHue)
                return Color.rgb(0, (int) i, 255);
            index++;
        }
        for (float i = 0; i < 256; i += 256 / 42)
        {
            if (index == translatedHue)
                return Color.rgb(0, 255, 255 - (int) i);
            index++;
        }
        for (float i = 0; i < 256; i += 256 / 42)
        {
            if (index == translatedHue)
                return Color.rgb((int) i, 255, 0);
            index++;
        }
        for (float i = 0; i < 256; i += 256 / 42) 
        {
            if (index == translatedHue)
                return Color.rgb(255, 255 - (int) i, 0);
            index++;
        }
        // Reached when the index lies outside 0..257. For example, a touch at x = 300 gives a hue
        // of about -63.5 and an index of about 300.
        return Color.RED;
    }

    private void updateMainColors() 
    {
        int mainColor = getCurrentMainColor();
        int[] topColors = new int[256];
        int index = 0;
        for (int y = 0; y < 256; y++) 
        {
            for (int x = 0; x < 256; x++) 
            {
                if (y == 0) 
                {
                    // Row 0 blends from white at x = 0 to the main colour at x = 255; with red, x
                    // = 0 gives (255, 255, 255) and x = 255 gives (255, 0, 0).
                    mMainColors[index] = Color.rgb(255 - (255 - Color.red(mainColor)) * x / 255,
                            255 - (255 - Color.green(mainColor)) * x / 255,
                            255 - (255 - Color.blue(mainColor)) * x / 255);
                    // Kept so later rows can read their column's top colour without recomputing
                    // the blend.
                    topColors[x] = mMainColors[index];
                } 
                else
                {
                    // Lower rows scale the top colour toward black by (255 - y) / 255, so row 255
                    // is black in every column.
                    mMainColors[index] = Color.rgb((255 - y) * Color.red(topColors[x]) / 255,
                            (255 - y) * Color.green(topColors[x]) / 255,
                            (255 - y) * Color.blue(topColors[x]) / 255);
                }
                index++;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) 
    {
        // draw hue bar
        int x1 = 255 - (int) (mCurrentHue * 255 / 360);
        // x1 is the bar column of the current hue, using the same mapping as getCurrentMainColor;
        // that column is drawn black and three pixels wide as the marker.
        for(int x=0; x < 256; x++) 
        {
            if (x1 != x) 
            {
                mPaint.setColor(mHueBarColors[x]);
                mPaint.setStrokeWidth(1);
            } 
            else
            {
                mPaint.setColor(Color.BLACK);
                mPaint.setStrokeWidth(3);
            }
            // Each column is a vertical line from y = 0 to 64, matching the 64-pixel height passed
            // in onMeasure.
            canvas.drawLine(x, 0, x, 64, mPaint);
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
    {
        setMeasuredDimension(widthMeasureSpec, 64);
        width = widthMeasureSpec / 256.0f;
    }
    private float width;

    @Override
    public boolean onTouchEvent(MotionEvent event) 
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) 
        {
            float x = event.getX();
            // This inverts the hue-to-column mapping in onDraw: x = 0 gives hue 360 and x = 255
            // gives hue 0, so the marker lands under the finger.
            mCurrentHue = (255 - x) * 360 / 255;
            updateMainColors();

            // Index into mMainColors for the point (mCurrentX - 10, mCurrentY - 61); the selected
            // colour changes only when that index is above 0 and inside the grid.
            int pos = (mCurrentX - 10) + (mCurrentY - 60 - 1) * 256;
            if (pos > 0 && pos < mMainColors.length) 
            {
                mCurrentColor = mMainColors[pos];
            }
            // Reports the hue under the finger, the colour that the bar draws there.
            if (mListener != null)
                mListener.colorChanged("", getCurrentMainColor());
            invalidate();
        }
        // Returning true claims the gesture, so the view keeps receiving the MOVE events that
        // follow DOWN.
        return true;

    }
    public void SetOnColorChangedListener(OnColorChangedListener listener) 
    {
        mListener = listener;
    }
}
