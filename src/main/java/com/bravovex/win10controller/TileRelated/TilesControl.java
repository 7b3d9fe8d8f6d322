/*
 * Shows tile groups in two containers, built-in and custom, with one TilesGroupControl per group.
 * The groups come from the shared lists Globals.BuiltinTiles and Globals.CustomTiles, which
 * DBFunctions loads on first use while they are still null. Tile clicks and long clicks come up
 * from each group control to this control's own optional listeners. Custom groups can be added,
 * renamed or deleted through AlertDialogs. Each change edits Globals.CustomTiles, saves it with
 * DBFunctions.SaveCustomTiles and rebuilds the custom container.
 */
package com.bravovex.win10controller.TileRelated;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bravovex.win10controller.DBFunctions;
import com.bravovex.win10controller.Globals;
import com.bravovex.win10controller.R;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParserException;

public class TilesControl extends LinearLayout
{
    public TilesControl(Context context)
    {
        super(context);
        // Inflated once per instance. GenerateTiles then fills the two containers this layout
        // provides.
        inflate(context, R.layout.tilescontrollayout, this);
    }

    public TilesControl(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        inflate(context, R.layout.tilescontrollayout, this);
    }

    /**
     * Hands each custom group's Edit and Delete on to the group dialogs, and Add group to
     * AddNewGroupClicked.
     */
    void SetListeners()
    {
        // Only the custom container gets edit and delete handlers. The cast assumes every child is
        // a TilesGroupControl, which holds for children added by GenerateTiles.
        LinearLayout custom = (LinearLayout) findViewById(R.id.linearLayout_TilesControl_Custom);
        for(int i = 0; i < custom.getChildCount(); i++)
        {
            TilesGroupControl tilesGroupControl = (TilesGroupControl) custom.getChildAt(i);
            tilesGroupControl.SetOnButtonEditClickListener(new OnTileGroupItemClickListener()
            {
                @Override
                public void OnClick(TileGroup tgroup)
                {
                    tileGroupEditClicked(tgroup);
                }
            });
            tilesGroupControl.SetOnButtonDeleteClickListener(new OnTileGroupItemClickListener()
            {
                @Override
                public void OnClick(TileGroup tgroup)
                {
                    tileGroupDeleteClicked(tgroup);
                }
            });
        }
        // Re-set on every call, replacing the earlier Add group listener.
        findViewById(R.id.button_TilesControl_AddGroup).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AddNewGroupClicked();
            }
        });
    }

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

    /**
     * "builtin" selects the built-in groups, and any other string selects the custom ones.
     * tilesource must not be null, because equals is called on it.
     */
    public void GenerateTiles(String tilesource)
    {
        LinearLayout linearLayout;
        List<TileGroup> tilegroups;
        boolean isSystem;
        if(tilesource.equals("builtin"))
        {
            linearLayout = (LinearLayout) findViewById(R.id.linearLayout_TilesControl_Builtin);
            if(Globals.BuiltinTiles == null)
            {
                try
                {
                    // The loaded groups are read back from Globals.BuiltinTiles below, not from
                    // anything this call returns.
                    DBFunctions.GetBuiltinTiles(getContext());
                }
                catch (XmlPullParserException e)
                {
                    // Load errors are only printed. The list may then still be null, and the null
                    // check below leaves the container empty.
                    e.printStackTrace();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            tilegroups = Globals.BuiltinTiles;
            isSystem = true;
        }
        else
        {
            linearLayout = (LinearLayout) findViewById(R.id.linearLayout_TilesControl_Custom);
            if(Globals.CustomTiles == null)
            {
                try
                {
                    DBFunctions.GetCustomTiles(getContext());
                }
                catch (XmlPullParserException e)
                {
                    e.printStackTrace();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            tilegroups = Globals.CustomTiles;
            isSystem = false;
        }

        // Cleared before the null check, so a failed load shows an empty container rather than
        // stale groups.
        linearLayout.removeAllViews();

        if(tilegroups == null)
            return;

        for(TileGroup tilegroup: tilegroups)
        {
            TilesGroupControl tilesGroupControl = new TilesGroupControl(getContext());
            // isSystem tells the group control whether the group is built-in or custom.
            tilesGroupControl.SetTileGroup(tilegroup, isSystem);
            tilesGroupControl.SetOnTileClickListener(new OnTileClickListener()
            {
                @Override
                public void OnClick(Tile tile)
                {
                    TileClicked(tile);
                }
            });
            tilesGroupControl.SetOnTileLongClickListener(new OnTileClickListener()
            {
                @Override
                public void OnClick(Tile tile)
                {
                    TileLongClicked(tile);
                }
            });
            linearLayout.addView(tilesGroupControl);
        }
        // Runs after each rebuild because the previous group controls were removed. It wires only
        // the custom container, even after a built-in rebuild.
        SetListeners();
    }



    /**
     * Only OK deletes; Cancel closes the dialog and changes nothing.
     */
    void tileGroupDeleteClicked(final TileGroup tgroup)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Delete Tile Group");
        builder.setMessage("This will remove the tile group and all of its tiles. Continue?");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                DeleteGroup(tgroup);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {

            }
        });
        builder.show();
    }

    void DeleteGroup(TileGroup tgroup)
    {
        // TileGroup does not override equals, so this removes that exact instance. The view is
        // rebuilt before saving, so the display shows the removal even if the save fails.
        Globals.CustomTiles.remove(tgroup);
        GenerateTiles("custom");
        // Save failures are only printed. The in-memory list and the display keep the deletion
        // either way.
        try
        {
            DBFunctions.SaveCustomTiles(getContext());
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

    }

    void tileGroupEditClicked(TileGroup tgroup)
    {
        AddEditGroup(tgroup);
    }

    void AddNewGroupClicked()
    {
        AddEditGroup(null);
    }

    /**
     * A null tgroup means add and a non-null one means rename. The same name dialog serves both,
     * prefilled when renaming.
     */
    void AddEditGroup(final TileGroup tgroup)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle((tgroup == null)?"Add new tile group":"Edit tile group");
        builder.setMessage("Enter tile group name");
        final EditText input = new EditText(getContext());
        if(tgroup != null)
            input.setText(tgroup.Title);
        builder.setView(input);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // The text is used as typed, including an empty string.
                String title = input.getText().toString();
                AddEditGroupOKClicked(tgroup, title);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {

            }
        });
        builder.show();
    }

    void AddEditGroupOKClicked(TileGroup tgroup, String title)
    {
        if(tgroup != null)
        {
            // A rename changes only the title; the ID and tiles stay the same.
            tgroup.Title = title;
        }
        else
        {
            // The new group gets a random UUID, and the add-new-tile entry as its only tile, so
            // later inserts go in ahead of it.
            TileGroup tileGroup = new TileGroup(UUID.randomUUID(), title);
            tileGroup.Add_AddNewTileButton();
            // Globals.CustomTiles must already be loaded here, for example by an earlier
            // GenerateTiles("custom").
            Globals.CustomTiles.add(tileGroup);
        }
        try
        {
            DBFunctions.SaveCustomTiles(getContext());
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // Unlike DeleteGroup, this saves first and rebuilds afterwards.
        GenerateTiles("custom");
    }

    /**
     * Forwards the tile from a group control, or drops the click when no listener is set.
     */
    void TileClicked(Tile tile)
    {
        if(onTileClickListener != null)
            onTileClickListener.OnClick(tile);
    }
    void TileLongClicked(Tile tile)
    {
        if(onTileLongClickListener != null)
            onTileLongClickListener.OnClick(tile);
    }
}
