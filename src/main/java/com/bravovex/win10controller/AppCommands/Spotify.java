package com.bravovex.win10controller.AppCommands;

import android.graphics.Color;
import android.text.InputType;

import com.bravovex.win10controller.AppCommand;
import com.bravovex.win10controller.R;

/**
 * Player commands sent with appType 10.
 */
public class Spotify implements IAppCommandEntry {
    @Override
    public String GetAppTitle() {
        return "Spotify";
    }

    @Override
    public int GetAppIconResId() { return R.drawable.spotify; }

    @Override
    public int GetAppIconBackgroundColor() { return Color.parseColor("#3AB9CF"); }

    @Override
    public AppCommand[] GetAppCommands() {
        // Twelve slots, one fewer than VLC and Winamp, since only search follows the last spacer.
        AppCommand[] commands = new AppCommand[12];

        commands[0] = new AppCommand();
        commands[0].appType = 10;
        commands[0].ImageResId = R.drawable.appcommand_focusapp;
        commands[0].commandMessage = 31;

        commands[1] = new AppCommand();
        commands[1].emptyArea = true;

        commands[2] = new AppCommand();
        commands[2].appType = 10;
        commands[2].ImageResId = R.drawable.appcommand_play;
        commands[2].commandMessage = 5;

        commands[3] = new AppCommand();
        commands[3].appType = 10;
        commands[3].ImageResId = R.drawable.appcommand_pause;
        commands[3].commandMessage = 6;

        commands[4] = new AppCommand();
        commands[4].appType = 10;
        commands[4].ImageResId = R.drawable.appcommand_stop;
        commands[4].commandMessage = 7;

        commands[5] = new AppCommand();
        commands[5].emptyArea = true;

        commands[6] = new AppCommand();
        commands[6].appType = 10;
        commands[6].ImageResId = R.drawable.appcommand_rewind;
        commands[6].commandMessage = 11;

        commands[7] = new AppCommand();
        commands[7].appType = 10;
        commands[7].ImageResId = R.drawable.appcommand_fastforward;
        commands[7].commandMessage = 10;

        commands[8] = new AppCommand();
        commands[8].appType = 10;
        commands[8].ImageResId = R.drawable.appcommand_previoustrack;
        commands[8].commandMessage = 9;

        commands[9] = new AppCommand();
        commands[9].appType = 10;
        commands[9].ImageResId = R.drawable.appcommand_nexttrack;
        commands[9].commandMessage = 8;

        commands[10] = new AppCommand();
        commands[10].emptyArea = true;

        commands[11] = new AppCommand();
        commands[11].appType = 10;
        commands[11].ImageResId = R.drawable.appcommand_search;
        // Search uses message 18, the same value the browsers use for search-in-page, not 19.
        commands[11].commandMessage = 18;
        commands[11].ShowKeyboard = true;
        // Keyboard shown with TYPE_NULL input type.
        commands[11].KeyboardInputType = InputType.TYPE_NULL;

        return commands;
    }
}
