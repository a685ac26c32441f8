/*
 * Renders the heart battery for home-screen widget instances through RemoteViews. updateWidget
 * reads the current battery state from the sticky ACTION_BATTERY_CHANGED intent. It picks one of
 * five heart images by level, shows or hides the charging indicator, and paints a rounded
 * background into a bitmap. It then pushes the views for one widget id. onUpdate and onReceive
 * (for battery broadcasts) both refresh ids one at a time through updateWidget, and each call
 * replaces the base class's remoteViews with a fresh instance.
 */
package com.dalnorio.lib.battery

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.BatteryManager
import android.view.View
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.t.launcher.cool.R
import com.dalnorio.lib.base.widgets.BaseWidget

class HeartBatteryWidget : BaseWidget {

    constructor()
    constructor(context: Context) : super(context)

    fun updateWidget(appWidgetId: Int, context: Context) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // A new RemoteViews is built on every call and also stored in the base field, so earlier
        // changes held there are dropped.
        val remoteViews =
            RemoteViews(context.packageName, R.layout.lib_heart_battery_layout).also {
                this.remoteViews = it
            }
        // Passing a null receiver registers nothing and only returns the current sticky battery
        // intent. The result is null if none exists, in which case the heart image and charging
        // indicator are left at their layout defaults.
        ContextCompat.registerReceiver(
            context.applicationContext,
            null,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED),
            ContextCompat.RECEIVER_EXPORTED
        )?.let { intent ->
            val level: Int = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
            // The bands are 76 to 100, 51 to 75, 26 to 50, 11 to 25, and 0 to 10. For example,
            // level 50 fails the first two tests and picks the 50 image; a missing extra gives 0
            // and the empty image.
            val resId = when {
                level > 75 -> R.drawable.heart_battery_bg_100
                level > 50 -> R.drawable.heart_battery_bg_75
                level > 25 -> R.drawable.heart_battery_bg_50
                level > 10 -> R.drawable.heart_battery_bg_25
                else -> R.drawable.heart_battery_bg_0
            }
            remoteViews.setImageViewResource(R.id.heart_battery_percent, resId)
            val charging =
                intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_NOT_CHARGING)
            // Only BATTERY_STATUS_CHARGING shows the indicator. FULL, DISCHARGING or a missing
            // status all hide it.
            val visibilityValue = if (charging == BatteryManager.BATTERY_STATUS_CHARGING) View.VISIBLE else View.GONE

            remoteViews.setViewVisibility(R.id.heart_battery_charging, visibilityValue)

        }

        // The background is drawn into a bitmap here rather than set as a drawable, because
        // RemoteViews can carry a bitmap but not an arbitrary Drawable object.
        val materialShapeDrawable = MaterialShapeDrawable(
            ShapeAppearanceModel().withCornerSize(
                context.resources.getDimension(R.dimen.widget_background_corner)
            )
        )
        materialShapeDrawable.fillColor = ColorStateList.valueOf(0xfffed9e2.toInt())
        val myWidth = context.resources.getDimension(R.dimen.dp_150).toInt()
        // Both sides come from the same dimension, so the bitmap is square and the shape's bounds
        // cover all of it.
        val myHeight = context.resources.getDimension(R.dimen.dp_150).toInt()
        val backgroundBitmap = Bitmap.createBitmap(myWidth, myHeight, Bitmap.Config.ARGB_8888)
        materialShapeDrawable.bounds = Rect(0, 0, myWidth, myHeight)
        materialShapeDrawable.draw(Canvas(backgroundBitmap))
        remoteViews.setImageViewBitmap(R.id.lib_widget_background, backgroundBitmap)
        // This replaces the widget's whole view with remoteViews, so every field set above must
        // already be in place.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        intent.action
        HeartBatteryWidget::class.java.toString()
        // Every other action is left to the base class's onReceive, which has already run.
        if (intent.action == Intent.ACTION_BATTERY_CHANGED) {
            val widgetManager = AppWidgetManager.getInstance(context)
            // This returns all ids currently placed for this provider class, and each one is
            // redrawn.
            val ids = widgetManager.getAppWidgetIds(ComponentName(context, HeartBatteryWidget::class.java))
            // This sticky lookup shadows the incoming intent and only serves as a guard.
            // updateWidget does its own lookup for the data it draws.
            val intent =
                ContextCompat.registerReceiver(
                    context.applicationContext,
                    null,
                    IntentFilter(Intent.ACTION_BATTERY_CHANGED),
                    ContextCompat.RECEIVER_EXPORTED
                )
            if (intent != null) {
                for (appWidgetId in ids) {
                    updateWidget(appWidgetId, context)
                }
            }

        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        // Each id gets its own updateWidget call, which reads the battery state again.
        for (appWidgetId in appWidgetIds) {
            updateWidget(appWidgetId, context)

        }
    }
}
