/*
 * Draws the 1x2 widget with a default layout whose tap opens SelectWidgetActivity with size "1x2"
 * and no widget id.
 */
package com.collection.dalnorio.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.collection.dalnorio.SelectWidgetActivity;
import com.t.launcher.cool.R;

/**
 * implementation of App Widget functionality.
 */
public class LiteVerticalWidget extends BaseWidgets {

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // No id or action is set, so every widget shares this one PendingIntent.
        Intent adIntent = new Intent(context, SelectWidgetActivity.class);
        adIntent.putExtra("widget_size", "1x2");
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, 1000, adIntent, PendingIntent.FLAG_IMMUTABLE);

        // Each pass pushes the same views to the whole appWidgetIds array, so all widgets end up
        // with this layout and click.
        for (int i = 0; i < appWidgetIds.length; i++) {
            int appWidgetId = appWidgetIds[i];
            RemoteViews views = new RemoteViews(context.getPackageName(),
                    R.layout.widget_default_lite_vertical);

            views.setOnClickPendingIntent(R.id.widget_container, mPendingIntent);

            // Tell the AppWidgetManager to perform an update on the current app widget
            appWidgetManager.updateAppWidget(appWidgetIds, views);
        }
    }
}
