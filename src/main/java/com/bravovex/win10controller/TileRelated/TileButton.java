/*
 * A tile view that inflates tilebuttonlayout in both constructors, so its icon and title children
 * exist as soon as it is built, with no separate creation step. SetTile stores the Tile, installs
 * the click, long-click and touch listeners, finds the two children by ID, and sets their content
 * and visibility from the tile's flags. Clicks and long clicks are passed, with the stored tile,
 * to optional OnTileClickListener callbacks. While a touch is down the background turns
 * transparent, and otherwise it shows the tile's colour.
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

import com.bravovex.win10controller.R;

public class TileButton extends RelativeLayout
{
    public TileButton(Context context)
    {
        super(context);
        setClickable(true);
        // Inflating here attaches the layout's children to this view, which the findViewById calls
        // in SetTile depend on.
        inflate(context, R.layout.tilebuttonlayout, this);
    }

    public TileButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setClickable(true);
        inflate(context, R.layout.tilebuttonlayout, this);
    }

    /**
     * Called from each SetTile. Each setter replaces the previous listener rather than adding
     * another.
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
                // Consuming the long press stops a click from also firing when the finger lifts.
                return true;
            }
        });

        this.setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Transparent while pressed; any later action (move, up, cancel) puts back the
                // colour of the currently stored tile.
                if(event.getAction() == MotionEvent.ACTION_DOWN)
                    setBackgroundColor(Color.argb(0, 0, 0, 0));
                else setBackgroundColor(tile.BackgroundColor);
                // Not consuming the touch leaves click and long-click detection to the view's
                // default handling.
                return false;
            }
        });
    }

    OnTileClickListener onTileClickListener;
    public void SetOnTileClickListener(OnTileClickListener onTileClickListener)
    {
        this.onTileClickListener = onTileClickListener;
    }

    OnTileClickListener onTileLongClickListener;
    /**
     * Shares the click interface; the two callbacks differ only in which field holds them.
     */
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

    private Tile tile;
    public void SetTile(Tile tile)
    {
        // Stored and wired before the null check, so a null tile still leaves the view clickable
        // and passes null to the callbacks.
        this.tile = tile;
        SetListeners();

        if(tile == null)
            return;

        ImageView iv = (ImageView) findViewById(R.id.imageView_TileButtonLayout);
        // Resource icon first, then a custom bitmap. If neither applies, or ShowIcon is false, the
        // icon is hidden but keeps its space.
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
            iv.setVisibility(View.INVISIBLE);
        }

        TextView tv = (TextView) findViewById(R.id.textView_TileButtonLayout);
        if(tile.ShowTitle)
        {
            tv.setText(tile.Title);
            tv.setVisibility(View.VISIBLE);
        }
        else
        {
            // GONE removes the title from the layout entirely, unlike the icon's INVISIBLE.
            tv.setVisibility(View.GONE);
        }

        // This is the colour the touch listener returns to after a press.
        setBackgroundColor(tile.BackgroundColor);

    }

    public Tile GetTile()
    {
        return this.tile;
    }
}
