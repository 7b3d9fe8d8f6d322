package com.bravovex.win10controller.AppCommands;

import android.graphics.Color;

import com.bravovex.win10controller.AppCommand;
import com.bravovex.win10controller.R;

/**
 * Playback command set sent with appType 8; unlike the other players it has no focus button.
 */
public class Netflix implements IAppCommandEntry {
    @Override
    public String GetAppTitle() {
        return "Netflix";
    }

    @Override
    public int GetAppIconResId() { return R.drawable.netflix; }

    @Override
    public int GetAppIconBackgroundColor() { return Color.parseColor("#9E332E"); }

    @Override
    public AppCommand[] GetAppCommands() {
        // Eight slots; spacers at 2 and 5 group play/pause, seek and fullscreen.
        AppCommand[] commands = new AppCommand[8];

        commands[0] = new AppCommand();
        commands[0].appType = 8;
        commands[0].ImageResId = R.drawable.appcommand_play;
        commands[0].commandMessage = 5;

        commands[1] = new AppCommand();
        commands[1].appType = 8;
        commands[1].ImageResId = R.drawable.appcommand_pause;
        commands[1].commandMessage = 6;

        commands[2] = new AppCommand();
        commands[2].emptyArea = true;

        commands[3] = new AppCommand();
        commands[3].appType = 8;
        commands[3].ImageResId = R.drawable.appcommand_rewind;
        // Rewind is message 11 and fast forward 10, so the pair is reversed relative to grid
        // order.
        commands[3].commandMessage = 11;

        commands[4] = new AppCommand();
        commands[4].appType = 8;
        commands[4].ImageResId = R.drawable.appcommand_fastforward;
        commands[4].commandMessage = 10;

        commands[5] = new AppCommand();
        commands[5].emptyArea = true;

        commands[6] = new AppCommand();
        commands[6].appType = 8;
        commands[6].ImageResId = R.drawable.appcommand_fullscreen;
        commands[6].commandMessage = 25;

        commands[7] = new AppCommand();
        commands[7].appType = 8;
        commands[7].ImageResId = R.drawable.appcommand_exitfullscreen;
        commands[7].commandMessage = 26;

        return commands;
    }
}
