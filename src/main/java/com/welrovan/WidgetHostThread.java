package com.welrovan;

/** Kind 1: frees a removed widget's id (an AppWidgetInfo's) in the widget host, off the main thread. */
public final class WidgetHostThread extends Thread {
    public final LauncherAppWidgetHost host;
    public final ItemInfo2 info;
    public final int kind;

    public WidgetHostThread(LauncherAppWidgetHost host, ItemInfo2 info, int kind) {
        super("deleteAppWidgetId");
        this.host = host;
        this.info = info;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1 && info instanceof AppWidgetInfo) {
            host.deleteAppWidgetId(((AppWidgetInfo) info).appWidgetId);
        }
    }
}
