package com.welrovan;

import app.loader2.LauncherResolver;

/**
 * A step run for the launcher activity. Kind 3 is the loader's last bind step (LauncherResolver's
 * bindPage): when the loader is still current for that launcher, the launcher hears that every
 * item is bound. activity is the launcher the step is for (AdRewardAction kind 1 reads it).
 */
public final class AdHost implements Runnable {
    public final LauncherResolver loader;
    public final Object activity;
    public final boolean upgradePath;
    public final int kind;

    public AdHost(LauncherResolver loader, LauncherItemRef activity, boolean upgradePath, int kind) {
        this.loader = loader;
        this.activity = activity;
        this.upgradePath = upgradePath;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            Launcher launcher = (Launcher) loader.getCallbacksIfCurrent((LauncherItemRef) activity);
            if (launcher != null) {
                launcher.finishBindingItems(upgradePath);
            }
        }
    }
}
