package com.collection.widgetbox.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.Calendar;

/**
 * Redraws the app's widgets when the date changes (an alarm at every midnight) and every hour (a
 * repeating alarm), so dates, calendars and clocks move on without the app running: each of the
 * app's widget providers gets an APPWIDGET_UPDATE broadcast with the ids of its placed widgets.
 */
public class DateChangeBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION_MIDNIGHT = "com.collection.widgetbox.action.MIDNIGHT";
    public static final String ACTION_HOURLY = "com.collection.widgetbox.action.HOURLY";

    private static PendingIntent alarmIntent(Context context, String action) {
        Intent intent = new Intent(context, DateChangeBroadcastReceiver.class).setAction(action);
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Sets the alarm for the coming midnight; the receiver sets the next one when it fires. */
    public static void scheduleMidnightAlarm(Context context) {
        Calendar midnight = Calendar.getInstance();
        midnight.add(Calendar.DAY_OF_YEAR, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC, midnight.getTimeInMillis(), alarmIntent(context, ACTION_MIDNIGHT));
    }

    /** Sets an alarm repeating every hour from the start of the next hour. */
    public static void scheduleHourlyAlarm(Context context) {
        Calendar nextHour = Calendar.getInstance();
        nextHour.add(Calendar.HOUR_OF_DAY, 1);
        nextHour.set(Calendar.MINUTE, 0);
        nextHour.set(Calendar.SECOND, 0);
        nextHour.set(Calendar.MILLISECOND, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC, nextHour.getTimeInMillis(), AlarmManager.INTERVAL_HOUR,
                alarmIntent(context, ACTION_HOURLY));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_MIDNIGHT.equals(intent.getAction())) {
            scheduleMidnightAlarm(context);
        }
        updateWidgets(context);
    }

    /** Sends each of the app's widget providers an APPWIDGET_UPDATE with the ids of its placed widgets. */
    public static void updateWidgets(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        Intent providers = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(providers, 0)) {
            ComponentName provider = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            int[] ids = appWidgetManager.getAppWidgetIds(provider);
            if (ids.length > 0) {
                Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                update.setComponent(provider);
                update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                context.sendBroadcast(update);
            }
        }
    }
}
