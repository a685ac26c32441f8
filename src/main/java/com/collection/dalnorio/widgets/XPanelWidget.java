/*
 * Draws one X-Panel widget from its style name, its saved font colour, the Wi-Fi state and the
 * battery level, and re-draws panels when Wi-Fi state changes. build picks the layout and panel
 * colour from the style number that styleOf pulls out of type. It fills in the Wi-Fi and battery
 * texts and wires three click targets: Wi-Fi settings, battery usage, and EditActivity for this
 * widget. create hands build's views to the AppWidgetManager. onReceive finds placed widgets by
 * the "type" saved in each widget's "widget_data_<id>" preferences and redraws only those that are
 * X-Panels.
 */
package com.collection.dalnorio.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.widget.RemoteViews;

import com.collection.dalnorio.edit.EditActivity;
import com.t.launcher.cool.R;

/**
 * The X-Panel widgets (styles "X-Panel1" to "X-Panel6"; odd ones 2x2, even ones 4x2): a panel of
 * the phone's state (Wi-Fi on or off, battery level) in the widget's saved background and font
 * colour, with buttons to the Wi-Fi and battery settings. It is drawn again on a Wi-Fi change.
 */
public class XPanelWidget extends BaseWidgets {
    /** The panel's colour by style number (1 to 6). */
    static final int[] PANEL_COLORS = {0xFF263238, 0xFF1E88E5, 0xFF43A047, 0xFFFB8C00, 0xFF8E24AA, 0xFFE53935};
    public final int widgetId;
    public final String type;

    public XPanelWidget() {
        this(-1, null, null, "X-Panel1");
    }

    public XPanelWidget(int widgetId, AppWidgetManager appWidgetManager, Context context, String type) {
        this.widgetId = widgetId;
        this.type = type;
    }

    /** Draws the X-Panel widget widgetId in style type. */
    public static void create(int widgetId, AppWidgetManager appWidgetManager, Context context, String type) {
        appWidgetManager.updateAppWidget(widgetId, build(widgetId, context, type));
    }

    static RemoteViews build(int widgetId, Context context, String type) {
        // Even styles take the 4x2 layout. For example, "X-Panel4" gives 4, which is wide, and
        // "X-Panel3" gives 3, which is small.
        int style = styleOf(type);
        boolean wide = style % 2 == 0;
        RemoteViews views = new RemoteViews(context.getPackageName(), wide ? R.layout.widget_xpanel_large : R.layout.widget_xpanel_small);
        SharedPreferences prefs = context.getSharedPreferences("widget_data_" + widgetId, Context.MODE_PRIVATE);
        int fontIndex = prefs.getInt("font_color", 0);
        // The saved index is clamped to 0..19, so 25 reads entry 19 and -3 reads entry 0.
        int fontColor = new BaseWidgets().colors[Math.max(0, Math.min(fontIndex, 19))];
        // styleOf only returns 1 to 6, so style - 1 always indexes the six PANEL_COLORS.
        views.setInt(R.id.xpanel_root, "setBackgroundColor", PANEL_COLORS[style - 1]);

        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A missing WifiManager is shown as Wi-Fi off.
        boolean wifiOn = wifi != null && wifi.isWifiEnabled();
        views.setTextViewText(R.id.xpanel_wifi, context.getString(wifiOn ? R.string.xpanel_wifi_on : R.string.xpanel_wifi_off));
        views.setTextColor(R.id.xpanel_wifi, fontColor);

        // A null receiver registers nothing and just returns the last sticky battery broadcast, or
        // null if there is none.
        Intent battery = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery == null ? 100 : battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // For example, level 45 with scale 50 shows "90%". A missing level, or a scale of 0 (which
        // would divide by zero), shows "--".
        String percent = level < 0 || scale <= 0 ? "--" : (level * 100 / scale) + "%";
        views.setTextViewText(R.id.xpanel_battery, percent);
        views.setTextColor(R.id.xpanel_battery, fontColor);

        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        // Request codes are widgetId * 10 plus 1, 2 or 3, so widget 7's buttons get 71, 72 and 73
        // and stay apart from other widgets' buttons.
        views.setOnClickPendingIntent(R.id.xpanel_wifi, PendingIntent.getActivity(context, widgetId * 10 + 1,
                new Intent(Settings.ACTION_WIFI_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), flags));
        views.setOnClickPendingIntent(R.id.xpanel_battery, PendingIntent.getActivity(context, widgetId * 10 + 2,
                new Intent(Intent.ACTION_POWER_USAGE_SUMMARY).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), flags));
        Intent edit = new Intent(context, EditActivity.class);
        // A per-widget action keeps this edit intent from matching another widget's, so
        // FLAG_UPDATE_CURRENT cannot overwrite that widget's extras.
        edit.setAction("Update_action_" + widgetId);
        edit.putExtra("need_update_widget_id", widgetId);
        edit.putExtra("widget_name", "X-Panel");
        edit.putExtra("widget_size", wide ? "4x2" : "2x2");
        views.setOnClickPendingIntent(R.id.xpanel_root, PendingIntent.getActivity(context, widgetId * 10 + 3, edit, flags));
        return views;
    }

    static int styleOf(String type) {
        try {
            // Every non-digit is stripped before parsing. "X-Panel5" gives 5; "X-Panel12" gives
            // 12, which is out of range, so 1; a name with no digits parses "" and falls back to
            // 1.
            int style = Integer.parseInt(type.replaceAll("[^0-9]", ""));
            return style >= 1 && style <= 6 ? style : 1;
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** On a Wi-Fi change every placed X-Panel widget (of any size) is drawn again. */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Every broadcast other than a Wi-Fi state change is ignored.
        if (!WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            return;
        }
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        for (Class<?> provider : new Class<?>[]{SmallWidget.class, LargeWidget.class}) {
            for (int id : manager.getAppWidgetIds(new ComponentName(context, provider))) {
                // Widgets with no saved type read "" and are skipped, as are widgets of other
                // styles on the same providers.
                String saved = context.getSharedPreferences("widget_data_" + id, Context.MODE_PRIVATE).getString("type", "");
                if (saved.startsWith("X-Panel")) {
                    create(id, manager, context, saved);
                }
            }
        }
    }
}
