/*
 * Draws the 3x3 widget and routes broadcasts meant for other widget kinds. onUpdate renders each
 * id through WidgetRegistry or falls back to a default layout that opens SelectWidgetActivity with
 * "3x3", then refreshes calendar widgets by their saved type. onReceive relays option changes on
 * two device brands and hands puzzle click, win and restart actions to a new
 * HuarongWidgetProvider. When Wi-Fi turns on or off, it reloads the registry ids and passes the
 * intent to an XPanelWidget.
 */
package com.collection.dalnorio.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.collection.dalnorio.SelectWidgetActivity;
import com.t.launcher.cool.R;

import app.widget5.WidgetRegistry;

/**
 * implementation of App Widget functionality.
 */
public class MediumWidget extends BaseWidgets {

    @Override
    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        intent.getIntExtra("appWidgetId", -1);
        // -1 when missing; the brand relay below needs a value above 0.
        int appWidgetId = intent.getIntExtra("appWidgetId", -1);

        if ((Build.BRAND.equals("Redmi") || Build.BRAND.equals("Xiaomi"))
                && (appWidgetId > 0)
                && intent.getAction().equals("android.appwidget.action.APPWIDGET_UPDATE_OPTIONS")) {
            Intent receiver = new Intent("REQUEST_PIN_WIDGET_ACTION");
            receiver.putExtra("appWidgetId", appWidgetId);
            receiver.setPackage(context.getPackageName());
            context.sendBroadcast(receiver);
        }

        String action = intent.getAction();
        // Puzzle broadcasts arrive here because HuarongWidgetProvider addresses its PendingIntents
        // to this class; the click action is matched with contains because it ends in the widget
        // id.
        if (action != null && (action.contains("com.skywang.test.COLLECTION_VIEW_ACTION")
                || action.equals("IS_SUCCESS_EQUAL_TRUE")
                || action.equals("restart_game_action"))) {

            // A new instance per broadcast, so all puzzle state comes from preferences and intent
            // extras rather than from fields.
            HuarongWidgetProvider provider = new HuarongWidgetProvider(0);
            int customWidgetId = intent.getIntExtra("customWidgetId", 0);
            provider.onReceive(context, intent);
        }


        if (action != null && action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
            int wifiStateOn = WifiManager.WIFI_STATE_UNKNOWN;
            // Defaults to WIFI_STATE_UNKNOWN if the extra is absent. That value and the
            // transitional enabling and disabling states fall through without doing anything.
            wifiStateOn = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
            if (wifiStateOn == WifiManager.WIFI_STATE_ENABLED || wifiStateOn == WifiManager.WIFI_STATE_DISABLED) {
                WidgetRegistry widgetRegistry = WidgetRegistry.getInstance(context);
                widgetRegistry.reloadWidgetIds();
                // The id passed is this intent's appWidgetId extra, which is -1 when absent.
                new XPanelWidget(appWidgetId, appWidgetManager, context, "X_Panel1").onReceive(context, intent);
            }
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        WidgetRegistry mWidgetRegistry = WidgetRegistry.getInstance(context);
        for (int i = 0; i < appWidgetIds.length; ++i) {
            int appWidgetId = appWidgetIds[i];

            // True means the registry drew this widget, so both the default layout and the
            // calendar step are skipped.
            if (WidgetRegistry.updateWidget(appWidgetId, context)) {
                continue;
            }

            WidgetRegistry.readWidgetName(appWidgetId, context);

            Intent createWidgetIntent = new Intent(context, SelectWidgetActivity.class);
            // The id in the action keeps each widget's PendingIntent separate under the shared
            // request code 1000.
            createWidgetIntent.setAction("Update_action_" + appWidgetId);
            createWidgetIntent.putExtra("widget_size", "3x3");
            createWidgetIntent.putExtra("widget_id", appWidgetId);
            PendingIntent mPendingIntent = PendingIntent.getActivity(context, 1000, createWidgetIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            RemoteViews views = new RemoteViews(context.getPackageName(),
                    R.layout.widget_default_medium);

            views.setOnClickPendingIntent(R.id.widget_container, mPendingIntent);

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
            // Only the last array entry is notified.
            if (i == appWidgetIds.length - 1) appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_container);

            SharedPreferences sharedPreferences = context.getSharedPreferences("widget_data_" + appWidgetId, Context.MODE_PRIVATE);
            // "type" defaults to an empty string, which never contains Calendar, so widgets with
            // no saved type skip the refresh.
            String string = sharedPreferences.getString("type", "");
            if (string.contains("Calendar")) {
                new CalendarWidget(appWidgetId, appWidgetManager, context, string).updateWidget(appWidgetId, appWidgetManager, context, string);
            }
        }
    }

    @Override
    public final void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
    }

    @Override
    public final void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

}
