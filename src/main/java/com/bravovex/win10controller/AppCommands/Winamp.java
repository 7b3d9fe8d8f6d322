package com.bravovex.win10controller.AppCommands;

import android.graphics.Color;

import com.bravovex.win10controller.AppCommand;
import com.bravovex.win10controller.R;

/**
 * Player commands sent with appType 9; ends with repeat and shuffle instead of fullscreen.
 */
public class Winamp implements IAppCommandEntry {
    @Override
    public String GetAppTitle() {
        return "Winamp";
    }

    @Override
    public int GetAppIconResId() { return R.drawable.winamp; }

    @Override
    public int GetAppIconBackgroundColor() { return Color.parseColor("#FFCA50"); }

    @Override
    public AppCommand[] GetAppCommands() {
        // Thirteen slots, indices 0 to 12 all assigned.
        AppCommand[] commands = new AppCommand[13];

        commands[0] = new AppCommand();
        commands[0].appType = 9;
        commands[0].ImageResId = R.drawable.appcommand_focusapp;
        commands[0].commandMessage = 31;

        commands[1] = new AppCommand();
        commands[1].emptyArea = true;

        commands[2] = new AppCommand();
        commands[2].appType = 9;
        commands[2].ImageResId = R.drawable.appcommand_play;
        commands[2].commandMessage = 5;

        commands[3] = new AppCommand();
        commands[3].appType = 9;
        commands[3].ImageResId = R.drawable.appcommand_pause;
        commands[3].commandMessage = 6;

        commands[4] = new AppCommand();
        commands[4].appType = 9;
        commands[4].ImageResId = R.drawable.appcommand_stop;
        commands[4].commandMessage = 7;

        commands[5] = new AppCommand();
        commands[5].emptyArea = true;

        commands[6] = new AppCommand();
        commands[6].appType = 9;
        commands[6].ImageResId = R.drawable.appcommand_rewind;
        commands[6].commandMessage = 11;

        commands[7] = new AppCommand();
        commands[7].appType = 9;
        commands[7].ImageResId = R.drawable.appcommand_fastforward;
        commands[7].commandMessage = 10;

        commands[8] = new AppCommand();
        commands[8].appType = 9;
        commands[8].ImageResId = R.drawable.appcommand_previoustrack;
        commands[8].commandMessage = 9;

        commands[9] = new AppCommand();
        commands[9].appType = 9;
        commands[9].ImageResId = R.drawable.appcommand_nexttrack;
        commands[9].commandMessage = 8;

        commands[10] = new AppCommand();
        commands[10].emptyArea = true;

        commands[11] = new AppCommand();
        commands[11].appType = 9;
        // Repeat and shuffle, messages 12 and 13, appear only in this command set.
        commands[11].ImageResId = R.drawable.appcommand_repeat;
        commands[11].commandMessage = 12;

        commands[12] = new AppCommand();
        commands[12].appType = 9;
        commands[12].ImageResId = R.drawable.appcommand_shuffle;
        commands[12].commandMessage = 13;

        return commands;
    }
}
