package com.welrovan;

import java.util.ArrayList;

/** Kind 0: hands the items to the launcher the model binds to (on the main thread). */
public final class BindItemsTask implements Runnable {
    public final ArrayList items;
    public final int kind;

    public BindItemsTask(ArrayList items, int kind) {
        this.items = items;
        this.kind = kind;
    }

    @Override
    public void run() {
        LauncherAppState app = (LauncherAppState) LauncherAppState.loader.extra;
        if (app == null || app.model.callbacksRef == null) {
            return;
        }
        Object callbacks = app.model.callbacksRef.get();
        if (callbacks instanceof Launcher) {
            ((Launcher) callbacks).bindItems(items);
        }
    }
}
