package com.t.launcher.widget.flip;

import com.welrovan.Launcher;

/**
 * The owner and mode of the flip widget's colour popup; the sheet builds the popup window itself
 * (showWidgetEditConfigPopup), so this only records who opened it.
 */
public final class WidgetEditPopup {
    public final Launcher launcher;
    public final int mode;

    public WidgetEditPopup(Launcher launcher, int mode) {
        this.launcher = launcher;
        this.mode = mode;
    }
}
