/*
 * Supplies the YouTube remote-control entry: title, icon, icon background colour and eight command
 * slots. The six active slots use appType 7 with the same message numbers the Windows Media Player
 * entry uses for play, pause, rewind, fast-forward and the fullscreen pair. Two emptyArea spacers
 * split them into three groups. A new array is built on every call.
 */
package com.bravovex.win10controller.AppCommands;

import android.graphics.Color;

import com.bravovex.win10controller.AppCommand;
import com.bravovex.win10controller.R;

public class YouTube implements IAppCommandEntry {
    @Override
    public String GetAppTitle() {
        return "YouTube";
    }

    @Override
    public int GetAppIconResId() {
        return R.drawable.youtube;
    }

    @Override
    public int GetAppIconBackgroundColor() {
        return Color.parseColor("#CF313F");
    }

    @Override
    public AppCommand[] GetAppCommands() {
        // The length 8 matches indexes 0 to 7 exactly. Adding a slot means raising this number as
        // well.
        AppCommand[] cs = new AppCommand[8];

        cs[0] = new AppCommand();
        cs[0].appType = 7;
        cs[0].ImageResId = R.drawable.appcommand_play;
        cs[0].commandMessage = 5;

        cs[1] = new AppCommand();
        cs[1].appType = 7;
        cs[1].ImageResId = R.drawable.appcommand_pause;
        cs[1].commandMessage = 6;

        cs[2] = new AppCommand();
        // Spacer only; no image, type or message is set on it.
        cs[2].emptyArea = true;

        cs[3] = new AppCommand();
        cs[3].appType = 7;
        cs[3].ImageResId = R.drawable.appcommand_rewind;
        cs[3].commandMessage = 11;

        cs[4] = new AppCommand();
        cs[4].appType = 7;
        cs[4].ImageResId = R.drawable.appcommand_fastforward;
        cs[4].commandMessage = 10;

        cs[5] = new AppCommand();
        cs[5].emptyArea = true;

        cs[6] = new AppCommand();
        cs[6].appType = 7;
        cs[6].ImageResId = R.drawable.appcommand_fullscreen;
        cs[6].commandMessage = 25;

        cs[7] = new AppCommand();
        cs[7].appType = 7;
        cs[7].ImageResId = R.drawable.appcommand_exitfullscreen;
        cs[7].commandMessage = 26;

        return cs;
    }
}
