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
 * The 2x2 widgets of the collection. A placed widget shows what was saved for it
 * (WidgetRegistry.updateWidget); one not set up yet shows a placeholder that opens
 * SelectWidgetActivity for size "2x2".
 */
public class SmallWidget extends BaseWidgets {

    /**
     * On APPWIDGET_UPDATE_OPTIONS from the brands that report pinned widgets this way, the pin is
     * passed on as REQUEST_PIN_WIDGET_ACTION with the widget's id.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        int appWidgetId = intent.getIntExtra("appWidgetId", -1);
        if ((Build.BRAND.equals("Redmi") || Build.BRAND.equals("Xiaomi"))
                && appWidgetId > 0
                && "android.appwidget.action.APPWIDGET_UPDATE_OPTIONS".equals(intent.getAction())) {
            Intent receiver = new Intent("REQUEST_PIN_WIDGET_ACTION");
            receiver.putExtra("appWidgetId", appWidgetId);
            receiver.setPackage(context.getPackageName());
            context.sendBroadcast(receiver);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        WidgetRegistry.getInstance(context);
        for (int appWidgetId : appWidgetIds) {
            if (WidgetRegistry.updateWidget(appWidgetId, context)) {
                continue;
            }
            WidgetRegistry.readWidgetName(appWidgetId, context);
            Intent createWidgetIntent = new Intent(context, SelectWidgetActivity.class);
            createWidgetIntent.setAction("Update_action_" + appWidgetId);
            createWidgetIntent.putExtra("widget_size", "2x2");
            createWidgetIntent.putExtra("widget_id", appWidgetId);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 1000, createWidgetIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_default_small);
            views.setOnClickPendingIntent(R.id.widget_container, pendingIntent);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
