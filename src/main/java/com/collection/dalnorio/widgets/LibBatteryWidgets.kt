/*
 * Builds one battery home-screen widget and pushes it to the screen, all inside init, so creating
 * an instance is what updates the widget. Settings for each widget come from the SharedPreferences
 * file widget_data_<appWidgetId>. The type string picks one of six battery widget classes, and
 * each is drawn with the current battery state. The background image, text colour and a tap action
 * that opens EditActivity are then applied to its RemoteViews before AppWidgetManager receives
 * them.
 */
package com.collection.dalnorio.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.collection.dalnorio.edit.EditActivity
import com.t.launcher.cool.R
import com.dalnorio.lib.base.widgets.BaseWidget
import com.dalnorio.lib.battery.Capsule1BatteryWidget
import com.dalnorio.lib.battery.CapsuleBatteryWidget
import com.dalnorio.lib.battery.CellBatteryWidget
import com.dalnorio.lib.battery.HeartBatteryWidget
import com.dalnorio.lib.battery.RingBatteryWidget
import com.dalnorio.lib.battery.SimpleCircleBatteryWidget
import app.launcher.controller.BitmapUtils

open class LibBatteryWidgets(
    appWidgetId: Int, appWidgetManager: AppWidgetManager, context: Context, type: String
) : BaseWidgets() {

    init {
        // Each widget id has its own preferences file, which keeps every widget's choices apart;
        // for example, id 17 reads widget_data_17.
        val preferences = context.getSharedPreferences("widget_data_$appWidgetId", Context.MODE_PRIVATE)
        var layoutId = preferences.getInt("theme", 0)
        val bgRes = preferences.getString("background", "")
        preferences.getString("border", "")
        // The default of -1 means no colour was stored, and the check at 122 then leaves the
        // widget's own text colour in place.
        val fontColor = preferences.getInt("font_color", -1)
        var w: BaseWidget? = null
        // type must be one of Battery_1 to Battery_6; any other value leaves w null, and the !! at
        // 109 then throws.
        when (type) {
            "Battery_1" -> {
                w = CapsuleBatteryWidget(context).also {
                    // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast
                    // registers nothing and returns the last battery intent, which gives the
                    // current level and charging state at once.
                    val intent = ContextCompat.registerReceiver(
                        context,
                        null,
                        IntentFilter(Intent.ACTION_BATTERY_CHANGED),
                        ContextCompat.RECEIVER_NOT_EXPORTED
                    )
                    it.drawWidget(appWidgetId, intent!!, context)
                }
            }
            "Battery_2" -> {
                w = SimpleCircleBatteryWidget(context).also {
                    val intent = ContextCompat.registerReceiver(
                        context,
                        null,
                        IntentFilter(Intent.ACTION_BATTERY_CHANGED),
                        ContextCompat.RECEIVER_NOT_EXPORTED
                    )
                    it.pushWidgetUpdate(appWidgetId, intent!!, context)
                }
            }
            "Battery_3" -> {
                w = HeartBatteryWidget(context).also {
                    // HeartBatteryWidget is the one branch updated without a battery intent.
                    it.updateWidget(appWidgetId, context)
                }
            }
            "Battery_4" -> {
                w = RingBatteryWidget(context).also {
                    val intent = ContextCompat.registerReceiver(
                        context,
                        null,
                        IntentFilter(Intent.ACTION_BATTERY_CHANGED),
                        ContextCompat.RECEIVER_NOT_EXPORTED
                    )
                    it.updateWidget(appWidgetId, intent!!, context)
                }
            }
            "Battery_5" -> {
                w = Capsule1BatteryWidget(context).also {
                    val intent = ContextCompat.registerReceiver(
                        context,
                        null,
                        IntentFilter(Intent.ACTION_BATTERY_CHANGED),
                        ContextCompat.RECEIVER_NOT_EXPORTED
                    )
                    it.updateWidget(appWidgetId, intent!!, context)
                }
            }
            "Battery_6" -> {
                w = CellBatteryWidget(context).also {
                    val intent = ContextCompat.registerReceiver(
                        context,
                        null,
                        IntentFilter(Intent.ACTION_BATTERY_CHANGED),
                        ContextCompat.RECEIVER_NOT_EXPORTED
                    )
                    // Unlike the other branches, a missing battery intent here skips drawing
                    // instead of throwing.
                    if (intent != null) {
                        it.drawWidget(appWidgetId, intent, context)
                    }
                }
            }
        }
        w!!.apply {
            setAppWidgetId(layoutId)
            // bg_gif and bg_def get no drawable lookup. Any other name is looked up as a drawable
            // in this package, and getIdentifier returns 0 when none exists, so an unknown name
            // keeps the layout's own background.
            if (!TextUtils.equals(bgRes, "bg_gif") && !TextUtils.equals(bgRes, "bg_def")) {
                val bgResId = context.resources.getIdentifier(bgRes, "drawable", context.packageName)
                if (bgResId > 0) {
                    val bitmap = BitmapUtils.roundCorners(
                        R.dimen.dp_20, context, BitmapFactory.decodeResource(
                            context.resources, bgResId
                        )
                    )
                    remoteViews?.setImageViewBitmap(R.id.lib_widget_background, bitmap)
                }
            }
            if (fontColor >= 0) {
                // The stored value is an index into colors, so it must be below the size of
                // colors.
                applyTextColor(colors[fontColor])
            }
            // When remoteViews is null, nothing is sent to AppWidgetManager.
            if (remoteViews != null) {
                val intent = Intent(context, EditActivity::class.java).apply {
                    // A separate action for each widget keeps the Intents distinct under
                    // Intent.filterEquals. With request code 0 and FLAG_UPDATE_CURRENT, this stops
                    // one widget's PendingIntent from replacing another widget's extras.
                    action = "Update_action_$appWidgetId"
                    putExtra("need_update_widget_id", appWidgetId)
                    putExtra("widget_name", "Weather")
                    putExtra("widget_size", preferences.getString("widget_size", ""))
                    putExtra("CATEGORY", preferences.getString("type", ""))
                }
                val intent2 = PendingIntent.getActivity(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                // The tap target is the background view, so tapping the widget opens EditActivity
                // for this widget id.
                remoteViews!!.setOnClickPendingIntent(R.id.lib_widget_background, intent2)
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
            }
        }
    }
}
