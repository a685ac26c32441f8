package com.welrovan;

/**
 * Hears launcher events for a Launcher; DelayedReceiverTask kind 9 then covers the home screen
 * with the "set as default launcher" hint.
 */
public final class LauncherEventReceiver {
    public final Launcher launcher;

    public LauncherEventReceiver(Launcher launcher) {
        this.launcher = launcher;
    }
}
