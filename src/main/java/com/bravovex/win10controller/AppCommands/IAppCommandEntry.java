package com.bravovex.win10controller.AppCommands;

import com.bravovex.win10controller.AppCommand;

// Application command entry - each application has its own set of commands
public interface IAppCommandEntry {
    /**
     * Name shown for this entry in the app list.
     */
    String GetAppTitle();
    int GetAppIconResId();
    /**
     * Packed ARGB color int, as returned by Color.parseColor.
     */
    int GetAppIconBackgroundColor();
    /**
     * Grid cells in display order; spacer cells have emptyArea set.
     */
    AppCommand[] GetAppCommands();
}
