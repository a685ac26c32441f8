/*
 * Shared constants: names of system status icons, and a static package list that starts empty.
 */
package app.wallpaper;

import java.util.ArrayList;

public interface SystemIcons {

    public static final String[] iconNames = new String[]{
            "ic_wifi_signal_3",
            "ic_qs_bluetooth",
            "ic_qs_dnd",
            "ic_qs_flashlight",
            "ic_qs_auto_rotate",
            "ic_qs_battery_saver",
            "ic_signal_cellular_3_4_bar",
            "ic_battery_80_24dp"
    };

    /**
     * Mutable and process-wide; SystemPackages.getOverlayablePackages fills it while it is empty.
     */
    public static final ArrayList overlayablePackages = new ArrayList();
}
