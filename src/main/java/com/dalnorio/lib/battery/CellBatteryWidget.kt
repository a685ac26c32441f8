/*
 * Builds the cell-style battery widget as RemoteViews for each home-screen id. onUpdate reads the
 * sticky ACTION_BATTERY_CHANGED intent once and hands it to drawWidget. drawWidget tints a clipped
 * fill by charge tier, turns the fill and a rounded background into bitmaps, and pushes the views.
 * setAppWidgetId and applyTextColor both edit whichever RemoteViews drawWidget last stored in
 * remoteViews.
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
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.ClipDrawable
import android.os.BatteryManager
import android.view.Gravity
import android.widget.RemoteViews

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import app.util.AppUtils
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.t.launcher.cool.R
import com.dalnorio.lib.base.widgets.BaseWidget

/**
 * 电量格子的桌面控件
 */
class CellBatteryWidget : BaseWidget {
    constructor() : super()

    constructor(context: Context?) : super(context)

    /**
     * Always records the id. When a context exists, id 0 gets the white background, surface and
     * panel with black level text, and any other id gets the black set with white text. These
     * edits go into the current remoteViews only, are skipped while it is null, and are not pushed
     * here.
     */
    override fun setAppWidgetId(appWidgetId: Int) {
        this.appWidgetId = appWidgetId
        context?.let {
            if (appWidgetId == 0) {
                remoteViews?.setImageViewResource(
                    R.id.lib_cell_battery_percent_background,
                    R.drawable.lib_cell_battery_none_white
                )
                remoteViews?.setImageViewResource(
                    R.id.lib_cell_battery_percent_shadow,
                    R.drawable.lib_cell_battery_surface_white
                )

                val drawable = it.resources.getDrawable(R.drawable.lib_cell_battery_bg_white)
                // The panel is rendered at a fixed 450 by 450 pixels before it is passed to
                // AppUtils.getRoundedBitmap.
                val bitmap = AppUtils.drawableToBitmap(drawable, 450, 450)
                remoteViews?.setImageViewBitmap(
                    R.id.lib_widget_background,
                    AppUtils.getRoundedBitmap(it, bitmap)
                )
                remoteViews?.setTextColor(R.id.lib_cell_battery_level, Color.BLACK)
            } else {
                remoteViews?.setImageViewResource(
                    R.id.lib_cell_battery_percent_background,
                    R.drawable.lib_cell_battery_none_black
                )
                remoteViews?.setImageViewResource(
                    R.id.lib_cell_battery_percent_shadow,
                    R.drawable.lib_cell_battery_surface_black
                )

                val drawable = it.resources.getDrawable(R.drawable.lib_cell_battery_bg_black)
                val bitmap = AppUtils.drawableToBitmap(drawable, 450, 450)
                remoteViews?.setImageViewBitmap(
                    R.id.lib_widget_background,
                    AppUtils.getRoundedBitmap(it, bitmap)
                )
                remoteViews?.setTextColor(R.id.lib_cell_battery_level, Color.WHITE)
            }
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // A null receiver only fetches the current sticky battery intent, or null if none exists.
        val batteryStatus =
            ContextCompat.registerReceiver(
                context.applicationContext,
                null,
                filter,
                ContextCompat.RECEIVER_EXPORTED
            )

        // Each id is drawn in its own try, so a failure for one id, including batteryStatus!! on a
        // null snapshot, is dropped silently.
        appWidgetIds.forEach { appWidgetId ->
            try {
                drawWidget(appWidgetId, batteryStatus!!, context)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 更新桌面控件
     */
    fun drawWidget(appWidgetId: Int, localIntent: Intent, context: Context) {
        // 获取AppWidgetManager实例
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val views = RemoteViews(context.packageName, R.layout.lib_cell_battery_layout)
        // Stored so setAppWidgetId and applyTextColor edit this instance; the next drawWidget
        // replaces it with a new one.
        this.remoteViews = views
        // 获取电池电量
        val level = localIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)

        val iconSize = context.resources.getDimension(R.dimen.dp_150).toInt()


        // Three tints with the capsule widget's cut-offs: above 50, 22 to 50, and 21 or below. A
        // missing EXTRA_LEVEL reads as 0.
        val color: Long =
            if (level > 50) 4280273996L else if (level > 21) 4294498122L else 4294076241L

        // 电量状态文字
        views.setTextViewText(
            R.id.lib_capsule_battery_level1, context.resources.getText(R.string.lib_battery_level_status)
        )

        // 电池电量图像
        val clipBackgroundPercent = context.resources.getDrawable(R.drawable.lib_cell_percent_battery_bg)
        clipBackgroundPercent.colorFilter =
            PorterDuffColorFilter(color.toInt(), PorterDuff.Mode.SRC_IN)
        val clipDrawablePercent =
            ClipDrawable(clipBackgroundPercent, Gravity.LEFT, ClipDrawable.HORIZONTAL)
        // About 1218 plus 75.6 per percent, out of 10000, so level 20 gives about 1218 + 1512 =
        // 2730. toBitmap renders at the drawable's intrinsic size, not at iconSize.
        clipDrawablePercent.level = (10000 * 0.12180f + level * 100 * 0.756f).toInt()
        views.setImageViewBitmap(
            R.id.lib_cell_battery_percent, clipDrawablePercent.toBitmap()
        )

        val bgMaterialShapeDrawable = MaterialShapeDrawable(
            ShapeAppearanceModel()
                .withCornerSize(context.resources.getDimension(R.dimen.widget_background_corner))
        )
        bgMaterialShapeDrawable.fillColor =
            ColorStateList.valueOf(-1446158)

        // Drawn by hand into an iconSize square ARGB_8888 bitmap. The shape fills exactly the
        // bounds set here, so they must match the bitmap.
        val bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888)
        bgMaterialShapeDrawable.setBounds(Rect(0, 0, iconSize, iconSize))
        bgMaterialShapeDrawable.draw(Canvas(bitmap))

        views.setImageViewBitmap(
            R.id.lib_widget_background, bitmap
        )

        // 更新电池数值
        views.setTextViewText(R.id.lib_cell_battery_level, "$level%")

        // Pushes the views; none of the settings above appear without this call.
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * Only the percentage text changes color, and only in the cached views until they are pushed
     * again.
     */
    override fun applyTextColor(color: Int) {
        remoteViews?.setTextColor(R.id.lib_cell_battery_level, color)
    }
}
