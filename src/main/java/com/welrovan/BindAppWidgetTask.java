/*
 * A Runnable that passes one widget info to Launcher.bindAppWidgetInfo when run; both mode
 * branches make the same call.
 */
package com.welrovan;

public final class BindAppWidgetTask implements Runnable {
    public final Launcher launcher;
    public final AppWidgetInfo info;
    public final int mode;

    public BindAppWidgetTask(Launcher launcher, AppWidgetInfo appWidgetInfo, int mode) {
        this.mode = mode;
        this.launcher = launcher;
        this.info = appWidgetInfo;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                launcher.bindAppWidgetInfo(info);
                return;
            default:
                launcher.bindAppWidgetInfo(info);
                return;
        }
    }
}
