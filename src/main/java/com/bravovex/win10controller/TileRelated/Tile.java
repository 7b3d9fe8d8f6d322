/*
 * Holds the data for one tile. Public fields describe its look, size, behaviour flags and the ID
 * of the group that owns it, and the tile views read them directly. Two pieces of state sit behind
 * methods. The keyboard input type is kept as an Android InputType value but read and written
 * through the labels "Text", "Number" and "URL". The custom icon is a bitmap decoded from a URI
 * string whenever SetIconUri is called.
 */
package com.bravovex.win10controller.TileRelated;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.InputType;

import com.bravovex.win10controller.Misc;

import java.util.UUID;

public class Tile
{
    public UUID ID;
    public byte IDAsByte;
    public byte TileType;
    public int IconResourceID;
    public int BackgroundColor;
    public int Width;
    public int Height;
    public String Title;
    public boolean ShowIcon;
    public boolean ShowTitle;
    public boolean AskForConfirmationBeforeAction;
    public boolean Deletable;
    public boolean Editable;
    public boolean EmptyTile;
    public boolean ShowKeyboardAfterAction;



    public UUID TileGroupID;

    private String iconUri;
    private Bitmap customIcon;
    private int keyboardInputType;
    public int GetKeyboardInputType() { return keyboardInputType; }
    public String GetKeyboardInputTypeAsText()
    {
        // Any value not listed maps to "Text", so a round trip through the labels turns it into
        // TYPE_CLASS_TEXT.
        switch (keyboardInputType)
        {
            case InputType.TYPE_CLASS_TEXT: return "Text";
            case InputType.TYPE_CLASS_NUMBER: return "Number";
            // The URL case combines the class and variation bits. A value with only
            // TYPE_CLASS_TEXT set matches the first case instead.
            case InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI: return "URL";
            default: return "Text";
        }
    }
    public void SetKeyboardInputTypeAsText(String value)
    {
        // The literal is compared first, so a null or unrecognised label falls through to plain
        // text instead of throwing.
        if("Text".equals(value))
            keyboardInputType = InputType.TYPE_CLASS_TEXT;
        else if("Number".equals(value))
            keyboardInputType = InputType.TYPE_CLASS_NUMBER;
        else if("URL".equals(value))
            keyboardInputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
        else keyboardInputType = InputType.TYPE_CLASS_TEXT;
    }

    public void SetIconUri(Context context, String uri)
    {
        iconUri = uri;
        // Any earlier bitmap is recycled and cleared first, so passing null or an empty string
        // leaves the tile with no custom icon.
        if(customIcon != null)
        {
            customIcon.recycle();
            customIcon = null;
        }
        if(iconUri != null && !"".equals(iconUri))
        {
            // Asks for a 72 by 72 target. HasCustomIcon is true afterwards only if this returns a
            // non-null bitmap.
            customIcon = Misc.DecodeSampledBitmapFromUri(context, Uri.parse(iconUri), 72, 72);
        }
    }
    public String GetIconUri() { return iconUri; }
    public Bitmap GetCustomIcon() { return customIcon; }
    public boolean HasCustomIcon()
    {
        return customIcon != null;
    }


}
