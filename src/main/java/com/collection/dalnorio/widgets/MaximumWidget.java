/*
 * Draws the 4x6 widget. onUpdate lets WidgetRegistry render each id, and where that returns false
 * it shows a default layout whose tap opens SelectWidgetActivity with size "4x6" and the widget
 * id. onReceive relays option changes on two device brands as a REQUEST_PIN_WIDGET_ACTION
 * broadcast limited to this package.
 */
package com.collection.dalnorio.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.collection.dalnorio.SelectWidgetActivity;
import com.t.launcher.cool.R;

import app.widget5.WidgetRegistry;

/**
 * implementation of App Widget functionality.
 */
public class MaximumWidget extends BaseWidgets {

    @Override
    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        intent.getAction();
        intent.getIntExtra("appWidgetId", -1);
        // -1 when the extra is missing, which the > 0 test below rejects.
        int appWidgetId = intent.getIntExtra("appWidgetId", -1);

        // Needs a real id and the options-changed action, and only devices of the two listed
        // brands get the relay.
        if ((Build.BRAND.equals("Redmi") || Build.BRAND.equals("Xiaomi"))
                && (appWidgetId > 0)
                && intent.getAction().equals("android.appwidget.action.APPWIDGET_UPDATE_OPTIONS")) {
            Intent receiver = new Intent("REQUEST_PIN_WIDGET_ACTION");
            receiver.putExtra("appWidgetId", appWidgetId);
            receiver.setPackage(context.getPackageName());
            context.sendBroadcast(receiver);
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        WidgetRegistry mWidgetRegistry = WidgetRegistry.getInstance(context);
        for (int i = 0; i < appWidgetIds.length; ++i) {
            int appWidgetId = appWidgetIds[i];

            // True means the registry drew this widget, so the default layout is skipped.
            if (WidgetRegistry.updateWidget(appWidgetId, context)) {
                continue;
            }

            WidgetRegistry.readWidgetName(appWidgetId, context);

            Intent createWidgetIntent = new Intent(context, SelectWidgetActivity.class);
            // The id in the action keeps each widget's PendingIntent separate under the shared
            // request code 1000.
            createWidgetIntent.setAction("Update_action_" + appWidgetId);
            createWidgetIntent.putExtra("widget_size", "4x6");
            createWidgetIntent.putExtra("widget_id", appWidgetId);
            PendingIntent mPendingIntent = PendingIntent.getActivity(context, 1000, createWidgetIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            RemoteViews views = new RemoteViews(context.getPackageName(),
                    R.layout.widget_default_maximum);

            views.setOnClickPendingIntent(R.id.widget_container, mPendingIntent);

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
            // Only the last array entry is notified; if that id was skipped above, no id is
            // notified.
            if (i == appWidgetIds.length - 1) appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_container);
        }
    }
}
