/*
 * Loads tile groups from XML into the shared lists Globals.BuiltinTiles and Globals.CustomTiles,
 * and writes the custom list back to the private file customtiles.xml. GetBuiltinTiles reads a raw
 * resource; GetCustomTiles reads the file, and when the file cannot be opened it seeds one empty
 * "My Tiles" group and saves it. Both scan for TileGroup elements and let readTileGroup build each
 * group and its tiles, with the small return helpers turning missing attributes into defaults. The
 * other static methods change Globals.CustomTiles in place and expect GetCustomTiles to have set
 * it.
 */
package com.bravovex.win10controller;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Xml;

import com.bravovex.win10controller.TileRelated.Tile;
import com.bravovex.win10controller.TileRelated.TileGroup;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class DBFunctions {

    /**
     * Replaces the list rather than clearing it, so any caller holding the old list keeps its
     * contents.
     */
    public static void GetBuiltinTiles(Context context) throws XmlPullParserException, IOException {
        Globals.BuiltinTiles = new ArrayList<TileGroup>();
        InputStream in = context.getResources().openRawResource(R.raw.builtintiles);

        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);

            // Start tags not named TileGroup, including the root, are passed over. readTileGroup
            // consumes each group through its own end tag, so the first END_TAG seen here is
            // normally the root's, and it ends the read.
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if (name.equals("TileGroup")) {
                    TileGroup newTileGroup = readTileGroup(parser, context);
                    Globals.BuiltinTiles.add(newTileGroup);
                }
            }
        } finally {
            in.close();
        }
    }

    public static void GetCustomTiles(Context context) throws XmlPullParserException, IOException {
        // The old list is emptied before it is replaced, so any other reference to it also sees it
        // empty.
        if (Globals.CustomTiles != null) {
            Globals.CustomTiles.clear();
        }
        Globals.CustomTiles = new ArrayList<TileGroup>();
        FileInputStream in;
        // Any failure to open the file, such as before the first save, gives a single saved "My
        // Tiles" group instead of an error.
        try {
            in = context.openFileInput("customtiles.xml");
        } catch (Exception e) {
            CreateEmptyCustomTileGroup(context);
            return;
        }

        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);

            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if (name.equals("TileGroup")) {
                    // Without the pro flag, reading stops after three groups, and the return still
                    // runs the finally block that closes the stream. For a file with five groups,
                    // only the first three are loaded.
                    if (!Globals.IsProVersion && Globals.CustomTiles.size() >= 3) {
                        return;
                    } else {
                        TileGroup newTileGroup = readTileGroup(parser, context);
                        Globals.CustomTiles.add(newTileGroup);
                    }
                }
            }
        } finally {
            in.close();
        }
    }

    static void CreateEmptyCustomTileGroup(Context context) {
        TileGroup newGroup = new TileGroup(UUID.randomUUID(), "My Tiles");
        Globals.CustomTiles.add(newGroup);
        try {
            SaveCustomTiles(context);
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        } catch (IllegalStateException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Folds the tiles of every custom group into one "My Tiles" group that keeps the first group's
     * ID, then saves. It needs at least one group, since get(0) throws on an empty list. For group
     * A with 2 tiles and group B with 3, the result is one group of 5 tiles with A's ID.
     */
    static void UpdateCustomTilesDBForVersion3(Context context) {
        TileGroup newGroup = new TileGroup(Globals.CustomTiles.get(0).ID, "My Tiles");

        for (TileGroup group: Globals.CustomTiles) {
            newGroup.Tiles.addAll(group.Tiles);
        }

        Globals.CustomTiles.clear();
        Globals.CustomTiles.add(newGroup);

        try {
            SaveCustomTiles(context);
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        } catch (IllegalStateException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Appends one TileType 1 button tile to the end of each custom group. Calling it twice adds
     * two per group, because nothing checks for an existing one.
     */
    static void AddNewTileButtonTilesToCustomTileGroups() {
        for (TileGroup group: Globals.CustomTiles) {
            Tile tile = new Tile();
            tile.TileGroupID = group.ID;
            tile.TileType = 1;
            tile.IconResourceID = R.drawable.addnewtile;
            tile.BackgroundColor = Color.BLACK;
            tile.Width = 1;
            tile.Height = 1;
            tile.Title = "Add new tile";
            tile.ShowIcon = true;
            tile.ShowTitle = true;
            tile.AskForConfirmationBeforeAction = false;
            tile.Deletable = false;
            tile.Editable = false;
            tile.EmptyTile = false;
            tile.ShowKeyboardAfterAction = false;
            group.Tiles.add(tile);
        }
    }

    /**
     * Overwrites customtiles.xml with the whole Globals.CustomTiles list under an AllTiles root:
     * one TileGroup per group and one empty Tile element per tile, with all data in attributes.
     * Editable and Deletable are always written as True whatever the tile holds, and IDAsByte and
     * EmptyTile are not written.
     */
    public static void SaveCustomTiles(Context context) throws IllegalArgumentException, IllegalStateException, IOException {
        FileOutputStream fos = context.openFileOutput("customtiles.xml", Context.MODE_PRIVATE);
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(fos, "UTF-8");
        serializer.startDocument("UTF-8", null);
        serializer.startTag(null, "AllTiles");
        for (TileGroup group : Globals.CustomTiles) {
            serializer.startTag(null, "TileGroup");
            serializer.attribute(null, "ID", group.ID.toString());
            serializer.attribute(null, "Title", group.Title);
            for (Tile tile : group.Tiles) {
                // "Add new tile" buttons are not persisted
                if (tile.TileType == 1) continue;
                serializer.startTag(null, "Tile");
                // Each saved tile and group needs a non-null ID, since toString is called on it.
                serializer.attribute(null, "ID", tile.ID.toString());
                serializer.attribute(null, "Title", tile.Title);
                serializer.attribute(null, "ShowTitle", (tile.ShowTitle ? "True" : "False"));
                serializer.attribute(null, "ShowIcon", (tile.ShowIcon ? "True" : "False"));
                serializer.attribute(null, "Width", String.valueOf(tile.Width));
                serializer.attribute(null, "Height", String.valueOf(tile.Height));
                // The icon is saved by its drawable's name, which an app update keeps; the loader
                // looks it up by that name. An ID read from an older file that names no drawable
                // now is saved as no icon.
                if (tile.IconResourceID > 0) {
                    try {
                        serializer.attribute(null, "IconResourceName", context.getResources().getResourceEntryName(tile.IconResourceID));
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
                serializer.attribute(null, "IconUri", tile.GetIconUri());
                // All eight hex digits of the ARGB int, e.g. 0x000094FF -> "#000094ff", which
                // Color.parseColor reads back on load.
                serializer.attribute(null, "BackgroundColor", String.format("#%08x", tile.BackgroundColor));
                serializer.attribute(null, "AskForConfirmationBeforeAction", (tile.AskForConfirmationBeforeAction ? "True" : "False"));
                serializer.attribute(null, "ShowKeyboardAfterAction", (tile.ShowKeyboardAfterAction ? "True" : "False"));
                serializer.attribute(null, "KeyboardInputScope", tile.GetKeyboardInputTypeAsText());
                serializer.attribute(null, "Editable", "True");
                serializer.attribute(null, "Deletable", "True");
                serializer.endTag(null, "Tile");
            }
            serializer.endTag(null, "TileGroup");
        }
        serializer.endTag(null, "AllTiles");
        serializer.endDocument();
        serializer.flush();
        fos.close();
    }

    /**
     * Reads the group's Title and ID from the current TileGroup start tag, then reads every Tile
     * child up to the group's end tag. A missing or malformed group ID throws out of this method,
     * while a tile whose attributes fail to parse is dropped on its own.
     */
    private static TileGroup readTileGroup(XmlPullParser parser, Context context) throws IOException, XmlPullParserException {
        String title = parser.getAttributeValue(null, "Title");
        String id = parser.getAttributeValue(null, "ID");
        TileGroup newTileGroup = new TileGroup(UUID.fromString(id), title);

        parser.require(XmlPullParser.START_TAG, null, "TileGroup");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();

            if (name.equals("Tile")) {
                try {
                    Tile tile = new Tile();
                    // Missing attributes take defaults from the return helpers: null for the ID, 0
                    // for IDAsByte, Width and Height, false for flags and "" for strings.
                    // Malformed numbers or UUIDs throw and land in the catch below.
                    tile.ID = returnUUID(parser.getAttributeValue(null, "ID"));
                    tile.IDAsByte = returnByte(parser.getAttributeValue(null, "IDAsByte"));
                    tile.Title = returnString(parser.getAttributeValue(null, "Title"), "");
                    tile.ShowTitle = returnBool(parser.getAttributeValue(null, "ShowTitle"));
                    tile.ShowIcon = returnBool(parser.getAttributeValue(null, "ShowIcon"));
                    tile.Width = returnInt(parser.getAttributeValue(null, "Width"), 0);
                    tile.Height = returnInt(parser.getAttributeValue(null, "Height"), 0);
                    // A numeric IconResourceID attribute, which SaveCustomTiles never writes, wins
                    // when it is above 0; otherwise the name is resolved through getResId.
                    int iconResourceID = returnInt(parser.getAttributeValue(null, "IconResourceID"), 0);
                    if (iconResourceID > 0) {
                        tile.IconResourceID = iconResourceID;
                    } else {
                        tile.IconResourceID = getResId(returnString(parser.getAttributeValue(null, "IconResourceName"), ""), context);
                    }
                    tile.SetIconUri(context, returnString(parser.getAttributeValue(null, "IconUri"), ""));
                    tile.BackgroundColor = Color.parseColor(returnString(parser.getAttributeValue(null, "BackgroundColor"), "#0094FF"));
                    tile.AskForConfirmationBeforeAction = returnBool(parser.getAttributeValue(null, "AskForConfirmationBeforeAction"));
                    tile.Deletable = returnBool(parser.getAttributeValue(null,"Deletable"));
                    tile.Editable = returnBool(parser.getAttributeValue(null,"Editable"));
                    tile.EmptyTile = returnBool(parser.getAttributeValue(null,"EmptyTile"));
                    tile.ShowKeyboardAfterAction = returnBool(parser.getAttributeValue(null,"ShowKeyboardAfterAction"));
                    tile.TileGroupID = newTileGroup.ID;
                    String scope = returnString(parser.getAttributeValue(null,"KeyboardInputScope"),"");
                    tile.SetKeyboardInputTypeAsText(scope);
                    newTileGroup.AddTile(tile);
                } catch (Exception e) {
                    // Both paths step over the Tile's own end tag, so the loop's END_TAG test
                    // stops only at the group's end tag. This holds when each Tile element is
                    // empty, as SaveCustomTiles writes it.
                    parser.next();
                    continue;
                }
                parser.next();
            }
        }

        return newTileGroup;
    }

    /**
     * Only the exact text "True" counts as true; "true", "1" and null all give false.
     */
    static boolean returnBool(String s) {
        if (s == null) return false;
        return s.equals("True");
    }

    /**
     * Null gives 0, and text outside -128..127, such as "200", throws NumberFormatException.
     */
    static byte returnByte(String s) {
        if (s == null) return 0;
        return Byte.parseByte(s);
    }

    static UUID returnUUID(String s) {
        if (s == null) return null;
        return UUID.fromString(s);
    }

    static int returnInt(String s, int defaultValue) {
        if (s == null) return defaultValue;
        return Integer.parseInt(s);
    }

    /**
     * Returns the text of the current element and moves on to the next tag, or returns "" when the
     * next event is not text.
     */
    private static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String result = "";
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }

    /**
     * getIdentifier gives 0 for an unknown name, such as the "" from a tile with no icon name, and
     * -1 comes back only when the lookup itself throws. In both cases the icon ID is not above 0,
     * so saving writes no IconResourceName.
     */
    static int getResId(String resName, Context context) {
        try {
            return context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
        } catch (Exception e) {
            return -1;
        }
    }

    static String returnString(String s, String defaultValue) {
        if (s == null) return defaultValue;
        return s;
    }

}
