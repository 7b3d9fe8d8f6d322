package com.bravovex.win10controller.AppCommands;

import android.graphics.Color;
import android.text.InputType;

import com.bravovex.win10controller.AppCommand;
import com.bravovex.win10controller.R;

/**
 * Same layout and command messages as Chrome; only appType 5 differs, so both lists must be edited
 * together.
 */
public class Firefox implements IAppCommandEntry {
    @Override
    public String GetAppTitle() {
        return "Firefox";
    }

    @Override
    public int GetAppIconResId() { return R.drawable.firefox; }

    @Override
    public int GetAppIconBackgroundColor() { return Color.parseColor("#F48024"); }

    @Override
    public AppCommand[] GetAppCommands() {
        // Thirteen slots, indices 0 to 12, all assigned below.
        AppCommand[] commands = new AppCommand[13];

        commands[0] = new AppCommand();
        commands[0].appType = 5;
        commands[0].ImageResId = R.drawable.appcommand_focusapp;
        commands[0].commandMessage = 31;

        commands[1] = new AppCommand();
        // Spacer cell separating the focus button from navigation.
        commands[1].emptyArea = true;

        commands[2] = new AppCommand();
        commands[2].appType = 5;
        commands[2].ImageResId = R.drawable.appcommand_previous;
        commands[2].commandMessage = 16;

        commands[3] = new AppCommand();
        commands[3].appType = 5;
        commands[3].ImageResId = R.drawable.appcommand_next;
        commands[3].commandMessage = 15;

        commands[4] = new AppCommand();
        commands[4].emptyArea = true;

        commands[5] = new AppCommand();
        commands[5].appType = 5;
        commands[5].ImageResId = R.drawable.appcommand_newtab;
        commands[5].commandMessage = 20;
        commands[5].ShowKeyboard = true;
        // Address-style keyboard for typing into the new tab.
        commands[5].KeyboardInputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;

        commands[6] = new AppCommand();
        commands[6].appType = 5;
        commands[6].ImageResId = R.drawable.appcommand_closetab;
        commands[6].commandMessage = 21;

        commands[7] = new AppCommand();
        commands[7].appType = 5;
        commands[7].ImageResId = R.drawable.appcommand_home;
        commands[7].commandMessage = 14;

        commands[8] = new AppCommand();
        commands[8].emptyArea = true;

        commands[9] = new AppCommand();
        commands[9].appType = 5;
        commands[9].ImageResId = R.drawable.appcommand_focusaddressbar;
        commands[9].commandMessage = 22;
        commands[9].ShowKeyboard = true;
        commands[9].KeyboardInputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;

        commands[10] = new AppCommand();
        commands[10].appType = 5;
        commands[10].ImageResId = R.drawable.appcommand_search;
        commands[10].commandMessage = 19;
        commands[10].ShowKeyboard = true;
        // Search shows a keyboard with TYPE_NULL input type rather than a URI one.
        commands[10].KeyboardInputType = InputType.TYPE_NULL;

        commands[11] = new AppCommand();
        commands[11].appType = 5;
        commands[11].ImageResId = R.drawable.appcommand_refresh;
        commands[11].commandMessage = 17;

        commands[12] = new AppCommand();
        commands[12].appType = 5;
        commands[12].ImageResId = R.drawable.appcommand_searchinpage;
        commands[12].commandMessage = 18;
        commands[12].ShowKeyboard = true;
        commands[12].KeyboardInputType = InputType.TYPE_NULL;

        return commands;
    }
}
