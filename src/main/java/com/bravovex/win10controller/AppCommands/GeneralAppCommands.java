package com.bravovex.win10controller.AppCommands;

import android.graphics.Color;

import com.bravovex.win10controller.AppCommand;
import com.bravovex.win10controller.R;

/**
 * Editing commands shared by all apps, all sent with appType 1.
 */
public class GeneralAppCommands implements IAppCommandEntry {
    @Override
    public String GetAppTitle() {
        return "General";
    }

    @Override
    public int GetAppIconResId() { return R.drawable.general; }

    @Override
    public int GetAppIconBackgroundColor() { return Color.parseColor("#008C90"); }

    @Override
    public AppCommand[] GetAppCommands() {
        // Nine slots; the two spacers at 3 and 6 split copy/cut/paste, undo/redo and delete/select
        // all.
        AppCommand[] commands = new AppCommand[9];

        commands[0] = new AppCommand();
        commands[0].appType = 1; // General
        commands[0].ImageResId = R.drawable.appcommand_copy;
        commands[0].commandMessage = 1;

        commands[1] = new AppCommand();
        commands[1].appType = 1; // General
        commands[1].ImageResId = R.drawable.appcommand_cut;
        commands[1].commandMessage = 2;

        commands[2] = new AppCommand();
        commands[2].appType = 1; // General
        commands[2].ImageResId = R.drawable.appcommand_paste;
        commands[2].commandMessage = 3;

        commands[3] = new AppCommand();
        commands[3].emptyArea = true;

        commands[4] = new AppCommand();
        commands[4].appType = 1; // General
        commands[4].ImageResId = R.drawable.appcommand_undo;
        commands[4].commandMessage = 24;

        commands[5] = new AppCommand();
        commands[5].appType = 1; // General
        commands[5].ImageResId = R.drawable.appcommand_redo;
        // Redo uses message 23, one below undo's 24, so the messages do not follow grid order.
        commands[5].commandMessage = 23;

        commands[6] = new AppCommand();
        commands[6].emptyArea = true;

        commands[7] = new AppCommand();
        commands[7].appType = 1; // General
        commands[7].ImageResId = R.drawable.appcommand_delete;
        commands[7].commandMessage = 4;

        commands[8] = new AppCommand();
        commands[8].appType = 1; // General
        commands[8].ImageResId = R.drawable.appcommand_selectall;
        commands[8].commandMessage = 27;

        return commands;
    }
}
