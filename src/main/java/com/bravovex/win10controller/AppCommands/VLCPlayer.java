package com.bravovex.win10controller.AppCommands;

import android.graphics.Color;

import com.bravovex.win10controller.AppCommand;
import com.bravovex.win10controller.R;

/**
 * Player commands sent with appType 3, laid out like Winamp except for the last two cells.
 */
public class VLCPlayer implements IAppCommandEntry {
    @Override
    public String GetAppTitle() {
        return "VLC";
    }

    @Override
    public int GetAppIconResId() { return R.drawable.vlc; }

    @Override
    public int GetAppIconBackgroundColor() { return Color.parseColor("#FF6600"); }

    @Override
    public AppCommand[] GetAppCommands() {
        // Thirteen slots; spacers at 1, 5 and 10 split focus, transport, seek/track and
        // fullscreen.
        AppCommand[] commands = new AppCommand[13];

        commands[0] = new AppCommand();
        commands[0].appType = 3;
        commands[0].ImageResId = R.drawable.appcommand_focusapp;
        commands[0].commandMessage = 31;

        commands[1] = new AppCommand();
        commands[1].emptyArea = true;

        commands[2] = new AppCommand();
        commands[2].appType = 3;
        commands[2].ImageResId = R.drawable.appcommand_play;
        commands[2].commandMessage = 5;

        commands[3] = new AppCommand();
        commands[3].appType = 3;
        commands[3].ImageResId = R.drawable.appcommand_pause;
        commands[3].commandMessage = 6;

        commands[4] = new AppCommand();
        commands[4].appType = 3;
        commands[4].ImageResId = R.drawable.appcommand_stop;
        commands[4].commandMessage = 7;

        commands[5] = new AppCommand();
        commands[5].emptyArea = true;

        commands[6] = new AppCommand();
        commands[6].appType = 3;
        commands[6].ImageResId = R.drawable.appcommand_rewind;
        commands[6].commandMessage = 11;

        commands[7] = new AppCommand();
        commands[7].appType = 3;
        commands[7].ImageResId = R.drawable.appcommand_fastforward;
        commands[7].commandMessage = 10;

        commands[8] = new AppCommand();
        commands[8].appType = 3;
        commands[8].ImageResId = R.drawable.appcommand_previoustrack;
        // Previous track is message 9 and next track 8, reversed relative to grid order.
        commands[8].commandMessage = 9;

        commands[9] = new AppCommand();
        commands[9].appType = 3;
        commands[9].ImageResId = R.drawable.appcommand_nexttrack;
        commands[9].commandMessage = 8;

        commands[10] = new AppCommand();
        commands[10].emptyArea = true;

        commands[11] = new AppCommand();
        commands[11].appType = 3;
        commands[11].ImageResId = R.drawable.appcommand_fullscreen;
        commands[11].commandMessage = 25;

        commands[12] = new AppCommand();
        commands[12].appType = 3;
        commands[12].ImageResId = R.drawable.appcommand_exitfullscreen;
        commands[12].commandMessage = 26;

        return commands;
    }
}
