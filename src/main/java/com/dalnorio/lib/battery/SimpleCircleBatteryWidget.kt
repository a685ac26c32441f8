/*
 * Renders the battery level into home-screen app widgets through RemoteViews. onUpdate reads the
 * sticky battery-changed intent once and hands it to pushWidgetUpdate for each widget id.
 * pushWidgetUpdate builds a new RemoteViews with the progress ring, the percentage, the
 * charging-icon visibility and a rounded background, then pushes it with AppWidgetManager. It also
 * stores the context and that RemoteViews in fields. setAppWidgetId and applyTextColor write into
 * those fields, so they reach only the most recently built RemoteViews and skip their view updates
 * while it is null.
 */
package com.dalnorio.lib.battery

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.BatteryManager
import android.view.View
import android.widget.RemoteViews

import androidx.core.content.ContextCompat

import app.util.AppUtils
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.t.launcher.cool.R
import com.dalnorio.lib.base.widgets.BaseWidget

class SimpleCircleBatteryWidget : BaseWidget {

    constructor() : super()

    constructor(context: Context) : super(context)

    override fun applyTextColor(color: Int) {
        // Only changes the stored RemoteViews; nothing is sent to AppWidgetManager here, so the
        // color appears only when that RemoteViews is pushed.
        remoteViews?.setTextColor(R.id.lib_simple_circle_battery_level, color)
    }

    override fun setAppWidgetId(appWidgetId: Int) {
        // The id is stored even when context is null, but the restyling below needs a context. An
        // id of 0 selects black icons and text over a fill of -218103809. Any other id selects
        // white over -16777216. In both cases the background is a rounded shape drawn into a
        // dp_150 square bitmap.
        this.appWidgetId = appWidgetId
        context?.let {
            val bitmap: Bitmap
            if (appWidgetId == 0) {
                val chargingSize =
                    (it.resources.getDimension(R.dimen.dp_12)).toInt()
                val chargingSource: Drawable = it.resources.getDrawable(
                    R.drawable.lib_simple_battery_charging
                )
                val size = chargingSize
                // The charging icon is drawn to a dp_12 bitmap and the phone image to a dp_60
                // bitmap, and each is tinted before it is put into the RemoteViews.
                val src = AppUtils.drawableToBitmap(chargingSource, size, size)
                val tintIcon = AppUtils.tintBitmap(src, Color.BLACK)
                remoteViews?.setImageViewBitmap(R.id.lib_simple_circle_battery_charging, tintIcon)
                val size1 = it.resources.getDimension(R.dimen.dp_60).toInt()
                val clean: Drawable = it.resources.getDrawable(
                    R.drawable.lib_simple_circle_battery_phone
                )
                val disClean = AppUtils.drawableToBitmap(clean, size1, size1)
                val tintClean = AppUtils.tintBitmap(disClean, Color.BLACK)
                remoteViews?.setImageViewBitmap(R.id.lib_simple_circle_battery_phone, tintClean)
                remoteViews?.setTextColor(R.id.lib_simple_circle_battery_level, Color.BLACK)

                // 圆角背景
                val backgroundDrawable = MaterialShapeDrawable(
                    ShapeAppearanceModel()
                        .withCornerSize(it.resources.getDimension(R.dimen.widget_background_corner))
                )
                backgroundDrawable.fillColor = ColorStateList.valueOf(-218103809) // 背景颜色
                val dimension = it.resources.getDimension(R.dimen.dp_150).toInt()
                bitmap = AppUtils.drawableToBitmap(backgroundDrawable, dimension, dimension)
                remoteViews?.setImageViewBitmap(R.id.lib_widget_background, bitmap)
            } else {
                val chargingSize =
                    (it.resources.getDimension(R.dimen.dp_12)).toInt()
                val chargingSource: Drawable = it.resources.getDrawable(
                    R.drawable.lib_simple_battery_charging
                )
                val size = chargingSize
                val src = AppUtils.drawableToBitmap(chargingSource, size, size)
                val tintIcon = AppUtils.tintBitmap(src, Color.WHITE)
                remoteViews?.setImageViewBitmap(R.id.lib_simple_circle_battery_charging, tintIcon)
                val size1 = it.resources.getDimension(R.dimen.dp_60).toInt()
                val clean: Drawable = it.resources.getDrawable(
                    R.drawable.lib_simple_circle_battery_phone
                )
                val disClean = AppUtils.drawableToBitmap(clean, size1, size1)
                val tintClean = AppUtils.tintBitmap(disClean, Color.WHITE)
                remoteViews?.setImageViewBitmap(R.id.lib_simple_circle_battery_phone, tintClean)
                remoteViews?.setTextColor(R.id.lib_simple_circle_battery_level, Color.WHITE)
                // 圆角背景
                val backgroundDrawable = MaterialShapeDrawable(
                    ShapeAppearanceModel()
                        .withCornerSize(it.resources.getDimension(R.dimen.widget_background_corner))
                )
                backgroundDrawable.fillColor = ColorStateList.valueOf(-16777216) // 背景颜色
                val dimension = it.resources.getDimension(R.dimen.dp_150).toInt()
                bitmap = AppUtils.drawableToBitmap(backgroundDrawable, dimension, dimension)
                remoteViews?.setImageViewBitmap(R.id.lib_widget_background, bitmap)
            }
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // A null receiver only returns the current sticky battery broadcast, so every widget id in
        // this pass gets the same snapshot.
        val currentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        val intent = ContextCompat.registerReceiver(
            context.applicationContext,
            null,
            currentFilter,
            ContextCompat.RECEIVER_EXPORTED
        )

        // 遍历所有小部件实例并更新
        for (widgetId in appWidgetIds) {
            try {
                // If there is no sticky intent, intent!! throws and the empty catch skips that
                // widget, as it does for any exception from pushWidgetUpdate; the loop goes on
                // with the next id.
                pushWidgetUpdate(widgetId, intent!!, context)
            } catch (e: Exception) {
            }
        }
    }

    fun pushWidgetUpdate(widgetId: Int, intent: Intent, context: Context) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val remoteViews =
            RemoteViews(context.packageName, R.layout.lib_simple_circle_battery_layout)
        this.context = context
        this.remoteViews = remoteViews
        // A missing level reads as 0, which shows 0% and an empty ring. For status the default is
        // BATTERY_STATUS_CHARGING, so an intent without EXTRA_STATUS counts as charging and shows
        // the icon.
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
        //是否在充电 如果这个充电状态等于充电中的状态 那么就充电了
        val isCharging = intent.getIntExtra(
            BatteryManager.EXTRA_STATUS,
            BatteryManager.BATTERY_STATUS_CHARGING
        ) == BatteryManager.BATTERY_STATUS_CHARGING
        val theme = SimpleCircleBatteryWidgetView.themeToggle
        //设置电量整体进度条
        val createProgressCircle = AppUtils.createProgressCircle(context, level, appWidgetId)
        remoteViews.setImageViewBitmap(R.id.lib_simple_circle_battery_iv, createProgressCircle)
        //设置电量百分比
        remoteViews.setTextViewText(R.id.lib_simple_circle_battery_level, "$level%")
        val backgroundDrawable = MaterialShapeDrawable(
            ShapeAppearanceModel()
                .withCornerSize(context.resources.getDimension(R.dimen.widget_background_corner))
        )
        // The fill here is always -218103809, whatever the widget id, unlike in setAppWidgetId.
        backgroundDrawable.fillColor =
            ColorStateList.valueOf(-218103809) // 背景颜色
        // 设置背景
        val background =
            Bitmap.createBitmap(
                context.resources.getDimension(R.dimen.dp_150).toInt(),
                context.resources.getDimension(R.dimen.dp_150).toInt(),
                Bitmap.Config.ARGB_8888
            )
        // A drawable with empty bounds draws nothing, so its bounds must cover the full dp_150
        // bitmap before draw is called.
        backgroundDrawable.bounds = Rect(
            0,
            0,
            context.resources.getDimension(R.dimen.dp_150).toInt(),
            context.resources.getDimension(R.dimen.dp_150).toInt()
        )
        backgroundDrawable.draw(Canvas(background))
        //设置充电状态 如果是非充电中状态 那么显示为不可见,
        remoteViews.setViewVisibility(
            R.id.lib_simple_circle_battery_charging,
            if (!isCharging) View.INVISIBLE else View.VISIBLE
        )
        // 更新小部件背景
        remoteViews.setImageViewBitmap(R.id.lib_widget_background, background)
        // 更新小部件
        appWidgetManager.updateAppWidget(widgetId, remoteViews)
    }
}
