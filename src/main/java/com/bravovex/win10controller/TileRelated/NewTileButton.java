/*
 * A tile view built on RelativeLayout whose icon and title children are created in code rather
 * than inflated from a layout. CreateItems must run first: it adds a centred ImageView and a
 * bottom-aligned TextView that SetTile then fills. SetTile stores the Tile, installs the click,
 * long-click and touch listeners, and shows or hides each child according to the tile's flags.
 * Clicks and long clicks are passed, with the stored tile, to optional OnTileClickListener
 * callbacks. Touch feedback swaps the background between transparent while pressed and the tile's
 * colour otherwise.
 */
package com.bravovex.win10controller.TileRelated;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class NewTileButton extends RelativeLayout
{
    ImageView iv;
    TextView tv;

    public NewTileButton(Context context)
    {
        super(context);
        setClickable(true);
    }

    public NewTileButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setClickable(true);
    }


    /**
     * Each setOn... call replaces the earlier listener, so calling SetTile repeatedly does not
     * stack up handlers.
     */
    void SetListeners()
    {
        this.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Clicked();
            }
        });

        this.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                LongClicked();
                // Returning true consumes the long press, so the plain click listener does not
                // also fire after it.
                return true;
            }
        });

        this.setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // A press makes the background fully transparent. Any other action (move, up,
                // cancel) restores the colour of the tile stored at that moment.
                if(event.getAction() == MotionEvent.ACTION_DOWN)
                    setBackgroundColor(Color.argb(0, 0, 0, 0));
                else setBackgroundColor(tile.BackgroundColor);
                // Returning false lets the event carry on to the view's own handling, which is
                // what raises the click and long-click callbacks.
                return false;
            }
        });

    }


    /**
     * Null until set. Clicked checks for null, so with no listener a click is simply dropped.
     */
    OnTileClickListener onTileClickListener;
    public void SetOnTileClickListener(OnTileClickListener onTileClickListener)
    {
        this.onTileClickListener = onTileClickListener;
    }

    OnTileClickListener onTileLongClickListener;
    public void SetOnTileLongClickListener(OnTileClickListener onTileClickListener)
    {
        this.onTileLongClickListener = onTileClickListener;
    }

    void Clicked()
    {
        if(onTileClickListener != null)
            onTileClickListener.OnClick(tile);
    }
    void LongClicked()
    {
        if(onTileLongClickListener != null)
            onTileLongClickListener.OnClick(tile);
    }

    /**
     * Stays null until SetTile runs. GetTile returns whatever was last passed in, including null.
     */
    private Tile tile;
    // CreateItems() has to run first, it creates iv and tv
    public void SetTile(Tile tile)
    {
        // The tile is stored and the listeners are set before the null check, so even with a null
        // tile the view stays clickable and the callbacks receive null.
        this.tile = tile;
        SetListeners();

        if(tile == null)
            return;

        // A resource icon wins over a custom bitmap. For example, IconResourceID 0 with a decoded
        // custom icon falls through to the bitmap branch. With ShowIcon false, neither is shown.
        if(tile.ShowIcon && tile.IconResourceID > 0)
        {
            iv.setImageResource(tile.IconResourceID);
            iv.setVisibility(View.VISIBLE);
        }
        else if(tile.ShowIcon && tile.HasCustomIcon())
        {
            iv.setImageBitmap(tile.GetCustomIcon());
            iv.setVisibility(View.VISIBLE);
        }
        else
        {
            // INVISIBLE, unlike the title's GONE, keeps the icon's space in the layout.
            iv.setVisibility(View.INVISIBLE);
        }

        if(tile.ShowTitle)
        {
            tv.setText(tile.Title);
            tv.setVisibility(View.VISIBLE);
        }
        else
        {
            tv.setVisibility(View.GONE);
        }

        // This is the resting colour the touch listener restores after a press.
        setBackgroundColor(tile.BackgroundColor);

    }

    public Tile GetTile()
    {
        return this.tile;
    }

    public void CreateItems()
    {
        iv = new ImageView(getContext());

        RelativeLayout.LayoutParams ivlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ivlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv.setLayoutParams(ivlp);
        // FIT_XY stretches the image to whatever bounds the wrap-content, centred view ends up
        // with.
        iv.setScaleType(ImageView.ScaleType.FIT_XY);

        addView(iv);

        tv = new TextView(getContext());
        RelativeLayout.LayoutParams tvlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // setMargins takes pixels, while setTextSize(13) is in scaled pixels (sp).
        tvlp.setMargins(3, 3, 3, 3);
        tv.setLayoutParams(tvlp);
        tv.setTextSize(13);
        tv.setTextColor(Color.WHITE);

        addView(tv);
    }
}
