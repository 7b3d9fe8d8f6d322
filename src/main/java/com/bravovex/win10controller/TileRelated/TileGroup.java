/*
 * A named group of tiles, identified by a UUID. The add-new-tile button is kept as an ordinary
 * Tile at the end of the list, and AddTileBeforeNewTileButton inserts just before the last element
 * so that the button stays last.
 */
package com.bravovex.win10controller.TileRelated;

import android.graphics.Color;

import com.bravovex.win10controller.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TileGroup
{
    public TileGroup(UUID ID, String Title)
    {
        this.ID = ID;
        this.Title = Title;
        // The list starts empty and is never null after construction.
        Tiles = new ArrayList<Tile>();
    }

    public UUID ID;
    public String Title;
    public List<Tile> Tiles;

    public void AddTile(Tile tile)
    {
        Tiles.add(tile);
    }

    public void AddTileBeforeNewTileButton(Tile tile)
    {
        if(Tiles.size() > 0)
        {
            // For example, with 3 tiles the new one goes in at index 2 and the old last tile moves
            // to index 3. If the last entry is not the button, the new tile still lands second to
            // last.
            Tiles.add(Tiles.size() - 1, tile);
        }
        else Tiles.add(tile);
    }

    public void Add_AddNewTileButton()
    {
        Tile addNewTile = new Tile();
        addNewTile.TileGroupID = this.ID;
        addNewTile.TileType = 1;
        addNewTile.IconResourceID = R.drawable.addnewtile;
        addNewTile.BackgroundColor = Color.BLACK;
        addNewTile.Width = 1;
        addNewTile.Height = 1;
        addNewTile.Title = "Add new tile";
        addNewTile.ShowIcon = true;
        addNewTile.ShowTitle = true;
        addNewTile.AskForConfirmationBeforeAction = false;
        addNewTile.Deletable = false;
        addNewTile.Editable = false;
        addNewTile.EmptyTile = false;
        addNewTile.ShowKeyboardAfterAction = false;
        // Appended at the end, which is the position AddTileBeforeNewTileButton expects the button
        // to hold.
        AddTile(addNewTile);

    }
}
