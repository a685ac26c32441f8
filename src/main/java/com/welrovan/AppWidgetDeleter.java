/*
 * Deletes one app widget id on a thread named "deleteAppWidgetId", so the host call runs when
 * start() is called instead of on the caller's thread. The mode value picks a switch branch, and
 * every branch makes the same deleteAppWidgetId call with the id from widgetInfo.
 */
package com.welrovan;

public final class AppWidgetDeleter extends Thread {

    public final int mode;

    public final LauncherAppWidgetHost appWidgetHost;
    public final AppWidgetInfo widgetInfo;

    public AppWidgetDeleter(LauncherAppWidgetHost host, AppWidgetInfo widgetInfo, int mode) {
        super("deleteAppWidgetId");
        this.mode = mode;
        appWidgetHost = host;
        this.widgetInfo = widgetInfo;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                appWidgetHost.deleteAppWidgetId(widgetInfo.appWidgetId);
                break;
            default:
                appWidgetHost.deleteAppWidgetId(widgetInfo.appWidgetId);
                break;
        }
    }
}
