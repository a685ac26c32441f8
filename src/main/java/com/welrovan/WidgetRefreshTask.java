package com.welrovan;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Handler;

import com.collection.dalnorio.widgets.CalendarWidget;

/**
 * Redraws one calendar widget once the update that posted it has returned (CalendarWidget.onUpdate
 * posts one per widget id on its handler), so the widget shows the views and date grid that update
 * left in place.
 */
public final class WidgetRefreshTask implements Runnable {
    public final CalendarWidget widget;
    public final Context context;
    public final AppWidgetManager appWidgetManager;
    public final int appWidgetId;
    /** The handler the task was posted on. */
    public final Handler handler;

    public WidgetRefreshTask(CalendarWidget widget, Context context, AppWidgetManager appWidgetManager,
            int appWidgetId, Handler handler) {
        this.widget = widget;
        this.context = context;
        this.appWidgetManager = appWidgetManager;
        this.appWidgetId = appWidgetId;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The type saved for this widget picks its layout, not the tag of the widget that posted.
        widget.updateWidget(appWidgetId, appWidgetManager, context, context.getSharedPreferences("widget_data_" + appWidgetId, Context.MODE_PRIVATE).getString("type", widget.widgetTag));
    }
}
