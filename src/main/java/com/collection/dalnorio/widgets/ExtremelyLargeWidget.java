/*
 * Home-screen widget provider whose update pass handles each widget id for which
 * WidgetRegistry.updateWidget returns false by showing a placeholder that opens
 * SelectWidgetActivity for that id with the size tag 4x3. Its receive hook also rebroadcasts
 * size-option changes inside the app on devices of two specific brands.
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

public class ExtremelyLargeWidget extends BaseWidgets {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Super runs first, so the provider's standard callbacks such as onUpdate still fire for
        // every broadcast.
        super.onReceive(context, intent);
        AppWidgetManager mgr = AppWidgetManager.getInstance(context);
        String action = intent.getAction();
        int appwidgetid = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        int intExtra = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        String brand = Build.BRAND;
        // This applies only to option changes on devices whose Build.BRAND matches one of the two
        // names, and only for a real id, because the -1 default fails the > 0 test. setPackage
        // keeps the rebroadcast inside this app.
        if ((brand.equals("Redmi") || brand.equals("Xiaomi")) && intExtra > 0 && intent.getAction().equals("android.appwidget.action.APPWIDGET_UPDATE_OPTIONS")) {
            Intent intent2 = new Intent("REQUEST_PIN_WIDGET_ACTION");
            intent2.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, intExtra);
            intent2.setPackage(context.getPackageName());
            context.sendBroadcast(intent2);
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] iArr) {
        super.onUpdate(context, appWidgetManager, iArr);
        WidgetRegistry.getInstance(context);
        int length = iArr.length;
        for (int i = 0; i < length; i++) {
            int appId = iArr[i];
            if (!WidgetRegistry.updateWidget(appId, context)) {
                WidgetRegistry.readWidgetName(appId, context);
                Intent intent = new Intent(context, SelectWidgetActivity.class);
                // The per-id action makes each intent distinct, so the shared request code 1000
                // does not merge all placeholders into one PendingIntent. FLAG_UPDATE_CURRENT
                // refreshes the extras of that id's existing one.
                intent.setAction("Update_action_" + appId);
                intent.putExtra("widget_size", "4x3");
                intent.putExtra("widget_id", appId);
                final PendingIntent activity = PendingIntent.getActivity(context, 1000, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_default_more_large);
                rv.setOnClickPendingIntent(R.id.widget_container, activity);
                appWidgetManager.updateAppWidget(appId, rv);
                // Only the last id in the batch is notified, and only when that id needed a
                // placeholder.
                if (i == iArr.length - 1) {
                    appWidgetManager.notifyAppWidgetViewDataChanged(appId, R.id.widget_container);
                }
            }
        }
    }
}
