/*
 * Supplies the remote-control entry for Windows Media Player: its title, icon resource, icon
 * background colour and an ordered array of 16 command slots. Each active slot pairs a button
 * image with appType 2 and a numeric commandMessage. Slots flagged emptyArea carry nothing else
 * and split the list into groups: focus, transport, seeking and tracks, repeat and shuffle, and
 * fullscreen. Every call builds a new array and new AppCommand objects, so a caller can change the
 * result without affecting later calls.
 */
package com.bravovex.win10controller.AppCommands;

import android.graphics.Color;

import com.bravovex.win10controller.AppCommand;
import com.bravovex.win10controller.R;

public class WindowsMediaPlayer implements IAppCommandEntry {
    @Override
    public String GetAppTitle() {
        return "Windows Media Player";
    }

    @Override
    public int GetAppIconResId() {
        return R.drawable.wmp;
    }

    @Override
    public int GetAppIconBackgroundColor() {
        return Color.parseColor("#12B3D6");
    }

    @Override
    public AppCommand[] GetAppCommands() {
        // The size must equal the highest index filled plus one (15 + 1). A larger array leaves
        // trailing null entries, and a smaller one throws ArrayIndexOutOfBoundsException at the
        // first assignment past its end.
        AppCommand[] cs = new AppCommand[16];

        cs[0] = new AppCommand();
        // Every active slot here uses appType 2. YouTube's list uses 7 with the same message
        // numbers for the actions both share, such as play (5) and pause (6).
        cs[0].appType = 2;
        cs[0].ImageResId = R.drawable.appcommand_focusapp;
        cs[0].commandMessage = 31;

        cs[1] = new AppCommand();
        // Spacer slot: only emptyArea is set, so appType, image and message keep whatever
        // AppCommand starts them with.
        cs[1].emptyArea = true;

        cs[2] = new AppCommand();
        cs[2].appType = 2;
        cs[2].ImageResId = R.drawable.appcommand_play;
        cs[2].commandMessage = 5;

        cs[3] = new AppCommand();
        cs[3].appType = 2;
        cs[3].ImageResId = R.drawable.appcommand_pause;
        cs[3].commandMessage = 6;

        cs[4] = new AppCommand();
        cs[4].appType = 2;
        cs[4].ImageResId = R.drawable.appcommand_stop;
        cs[4].commandMessage = 7;

        cs[5] = new AppCommand();
        cs[5].emptyArea = true;

        cs[6] = new AppCommand();
        cs[6].appType = 2;
        cs[6].ImageResId = R.drawable.appcommand_rewind;
        cs[6].commandMessage = 11;

        cs[7] = new AppCommand();
        cs[7].appType = 2;
        cs[7].ImageResId = R.drawable.appcommand_fastforward;
        cs[7].commandMessage = 10;

        cs[8] = new AppCommand();
        cs[8].appType = 2;
        // Slot order follows array order, not message numbers, so previous track (9) comes before
        // next track (8).
        cs[8].ImageResId = R.drawable.appcommand_previoustrack;
        cs[8].commandMessage = 9;

        cs[9] = new AppCommand();
        cs[9].appType = 2;
        cs[9].ImageResId = R.drawable.appcommand_nexttrack;
        cs[9].commandMessage = 8;

        cs[10] = new AppCommand();
        cs[10].emptyArea = true;

        cs[11] = new AppCommand();
        cs[11].appType = 2;
        cs[11].ImageResId = R.drawable.appcommand_repeat;
        cs[11].commandMessage = 12;

        cs[12] = new AppCommand();
        cs[12].appType = 2;
        cs[12].ImageResId = R.drawable.appcommand_shuffle;
        cs[12].commandMessage = 13;

        cs[13] = new AppCommand();
        cs[13].emptyArea = true;

        cs[14] = new AppCommand();
        cs[14].appType = 2;
        cs[14].ImageResId = R.drawable.appcommand_fullscreen;
        // Fullscreen (25) and exit fullscreen (26) are two separate buttons, not one toggle.
        cs[14].commandMessage = 25;

        cs[15] = new AppCommand();
        cs[15].appType = 2;
        cs[15].ImageResId = R.drawable.appcommand_exitfullscreen;
        cs[15].commandMessage = 26;


        return cs;
    }
}
