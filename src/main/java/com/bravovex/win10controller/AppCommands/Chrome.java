package com.bravovex.win10controller.AppCommands;

import android.graphics.Color;
import android.text.InputType;

import com.bravovex.win10controller.AppCommand;
import com.bravovex.win10controller.R;

/**
 * Command set for Chrome; every non-spacer entry carries appType 6 so the commands are routed to
 * this browser.
 */
public class Chrome implements IAppCommandEntry {
    @Override
    public String GetAppTitle() {
        return "Chrome";
    }

    @Override
    public int GetAppIconResId() { return R.drawable.chrome; }

    @Override
    public int GetAppIconBackgroundColor() { return Color.parseColor("#00AA77"); }

    @Override
    public AppCommand[] GetAppCommands() {
        // Size must match the highest index filled below plus one; any unassigned slot would stay
        // null.
        AppCommand[] commands = new AppCommand[13];

        commands[0] = new AppCommand();
        commands[0].appType = 6;
        commands[0].ImageResId = R.drawable.appcommand_focusapp;
        commands[0].commandMessage = 31;

        commands[1] = new AppCommand();
        // Spacer cell with no appType, image or message, used only to separate groups in the grid.
        commands[1].emptyArea = true;

        commands[2] = new AppCommand();
        commands[2].appType = 6;
        commands[2].ImageResId = R.drawable.appcommand_previous;
        commands[2].commandMessage = 16;

        commands[3] = new AppCommand();
        commands[3].appType = 6;
        commands[3].ImageResId = R.drawable.appcommand_next;
        commands[3].commandMessage = 15;

        commands[4] = new AppCommand();
        commands[4].emptyArea = true;

        commands[5] = new AppCommand();
        commands[5].appType = 6;
        commands[5].ImageResId = R.drawable.appcommand_newtab;
        commands[5].commandMessage = 20;
        commands[5].ShowKeyboard = true;
        // URI variation gives a keyboard suited to typing an address for the new tab.
        commands[5].KeyboardInputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;

        commands[6] = new AppCommand();
        commands[6].appType = 6;
        commands[6].ImageResId = R.drawable.appcommand_closetab;
        commands[6].commandMessage = 21;

        commands[7] = new AppCommand();
        commands[7].appType = 6;
        commands[7].ImageResId = R.drawable.appcommand_home;
        commands[7].commandMessage = 14;

        commands[8] = new AppCommand();
        commands[8].emptyArea = true;

        commands[9] = new AppCommand();
        commands[9].appType = 6;
        commands[9].ImageResId = R.drawable.appcommand_focusaddressbar;
        commands[9].commandMessage = 22;
        commands[9].ShowKeyboard = true;
        commands[9].KeyboardInputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;

        commands[10] = new AppCommand();
        commands[10].appType = 6;
        commands[10].ImageResId = R.drawable.appcommand_search;
        commands[10].commandMessage = 19;
        commands[10].ShowKeyboard = true;
        // TYPE_NULL still sets ShowKeyboard, but asks for no specific text keyboard layout.
        commands[10].KeyboardInputType = InputType.TYPE_NULL;

        commands[11] = new AppCommand();
        commands[11].appType = 6;
        commands[11].ImageResId = R.drawable.appcommand_refresh;
        commands[11].commandMessage = 17;

        commands[12] = new AppCommand();
        commands[12].appType = 6;
        commands[12].ImageResId = R.drawable.appcommand_searchinpage;
        commands[12].commandMessage = 18;
        commands[12].ShowKeyboard = true;
        commands[12].KeyboardInputType = InputType.TYPE_NULL;

        return commands;
    }
}
