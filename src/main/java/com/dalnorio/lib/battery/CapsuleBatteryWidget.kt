/*
 * Draws a home-screen battery widget for each id from one snapshot of the sticky
 * ACTION_BATTERY_CHANGED intent, which onUpdate reads and passes to drawWidget. drawWidget picks a
 * tint, emoji and shadow by charge tier and turns every image into a bitmap, since RemoteViews
 * take bitmaps or resource ids rather than drawable objects. It then pushes the result through
 * AppWidgetManager. The RemoteViews it builds is kept in the inherited remoteViews field, which
 * applyTextColor later edits; that field is null until drawWidget has run.
 */
package com.dalnorio.lib.battery

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ClipDrawable
import android.os.BatteryManager
import android.view.Gravity
import android.view.View
import android.widget.RemoteViews

import androidx.core.content.ContextCompat

import app.util.AppUtils
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.t.launcher.cool.R
import com.dalnorio.lib.base.widgets.BaseWidget

class CapsuleBatteryWidget : BaseWidget {
    constructor() : super()

    constructor(context: Context?) : super(context)

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // Passing a null receiver registers nothing and just returns the current sticky battery
        // intent, or null if none has been broadcast yet; every id below is drawn from this one
        // snapshot.
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        val batteryStatus =
            ContextCompat.registerReceiver(
                context.applicationContext,
                null,
                filter,
                ContextCompat.RECEIVER_EXPORTED
            )

        // Each id is drawn inside its own try. An exception for one id, including the one
        // batteryStatus!! throws on a null snapshot, is dropped silently and the loop goes on.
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
        // A new RemoteViews per call; storing it in remoteViews makes it the instance that later
        // applyTextColor calls edit.
        val views = RemoteViews(context.packageName, R.layout.lib_capsule_battery_layout)
        remoteViews = views
        // 获取电池电量
        val level = localIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)

        // Every generated bitmap is a square of this many pixels, read from the dp_150 dimension.
        val iconSize = context.resources.getDimension(R.dimen.dp_150).toInt()


        val color: Long
        val emojiIcon: Int
        val shadowIcon: Int
        // Tiers by EXTRA_LEVEL, which reads as 0 when absent. Above 50 uses the _50 emoji with the
        // blue shadow, and 22 to 50 uses the _20 emoji with the yellow shadow. 21 or below uses
        // the red shadow, with the _5 emoji for 6 to 21 and the _0 emoji for 5 or less. So level
        // 21 lands in the last branch and level 22 in the middle one.
        when {
            level > 50 -> {
                color = 4283359228L
                emojiIcon = R.drawable.lib_capsule_battery_emoji_50
                shadowIcon = R.drawable.lib_capsule_battery_shadow_blue
            }

            level > 21 -> {
                color = 4294892103L
                emojiIcon = R.drawable.lib_capsule_battery_emoji_20
                shadowIcon = R.drawable.lib_capsule_battery_shadow_yellow
            }

            else -> {
                color = 4294865000L
                emojiIcon = if (level > 5) {
                    R.drawable.lib_capsule_battery_emoji_5
                } else {
                    R.drawable.lib_capsule_battery_emoji_0
                }
                shadowIcon = R.drawable.lib_capsule_battery_shadow_red
            }
        }

        // 表情符号
        val emojiDrawable = context.resources.getDrawable(emojiIcon)
        views.setImageViewBitmap(
            R.id.lib_battery_emoji,
            AppUtils.drawableToBitmap(emojiDrawable, iconSize, iconSize)
        )

        // 阴影
        val shadowDrawable = context.resources.getDrawable(shadowIcon)
        views.setImageViewBitmap(
            R.id.lib_capsule_battery_shadow,
            AppUtils.drawableToBitmap(shadowDrawable, iconSize, iconSize)
        )

        // 电池电量图像
        val clipBackgroundPercent = context.resources.getDrawable(R.drawable.lib_capsule_battery_bg)
        val levelDrawable = context.resources.getDrawable(R.drawable.lib_capsule_battery_bg)
        levelDrawable.level = 10000
        // toInt keeps the Long's low 32 bits as the ARGB int. SRC_IN paints every non-transparent
        // pixel of the shape with that color and keeps the shape's alpha.
        clipBackgroundPercent.colorFilter = PorterDuffColorFilter(color.toInt(), PorterDuff.Mode.SRC_IN)
        val clipDrawablePercent =
            ClipDrawable(clipBackgroundPercent, Gravity.LEFT, ClipDrawable.HORIZONTAL)
        // ClipDrawable levels run 0 to 10000 and show that fraction of the width from the left
        // edge. This starts near 1218 and adds 75.6 per percent, so level 0 gives about 1218,
        // level 50 about 4998 and level 100 about 8778.
        clipDrawablePercent.level =
            (10000 * 0.12180f + level * 100 * 0.756f).toInt()
        val bitmapPercent =
            AppUtils.drawableToBitmap(clipDrawablePercent, iconSize, iconSize)
        views.setViewVisibility(R.id.lib_cell_battery_percent_background, View.GONE)

        val backgroundResId = R.drawable.lib_capsule_battery_bg
        val sourceBitmap = BitmapFactory.decodeResource(context.resources, backgroundResId)

        val width = sourceBitmap.width
        val height = sourceBitmap.height

        val scaleWidth = iconSize.toFloat() / width
        val scaleHeight = iconSize.toFloat() / height
        // The larger ratio makes the scaled copy at least iconSize in both dimensions. A 300 by
        // 150 source with iconSize 450 gives ratios 1.5 and 3, so the copy becomes 900 by 450.
        val scale = maxOf(scaleWidth, scaleHeight)
        val matrix = Matrix()
        matrix.postScale(scale, scale)
        val bgBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, width, height, matrix, true)

        val canvas = Canvas(bgBitmap)
        val paint = Paint()
        // The clipped fill is drawn at the top-left over the scaled background, and only this
        // combined bitmap goes to the percent view.
        canvas.drawBitmap(bitmapPercent, 0f, 0f, paint)
        views.setImageViewBitmap(R.id.lib_cell_battery_percent, bgBitmap)

        views.setTextViewText(R.id.lib_capsule_battery_level2, "$level")

        val bgMaterialShapeDrawable = MaterialShapeDrawable(
            ShapeAppearanceModel()
                .withCornerSize(context.resources.getDimension(R.dimen.widget_background_corner))
        )
        bgMaterialShapeDrawable.fillColor =
            ColorStateList.valueOf(-1446158)
        views.setImageViewBitmap(
            R.id.lib_widget_background,
            AppUtils.drawableToBitmap(bgMaterialShapeDrawable, iconSize, iconSize)
        )

        // Nothing reaches the home screen until this call; the setters above only record changes
        // in views.
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * Edits only the views cached by the last drawWidget. It does nothing before the first draw
     * and does not call updateAppWidget, so the color shows once those views are pushed again.
     */
    override fun applyTextColor(color: Int) {
        remoteViews?.apply {
            setTextColor(R.id.lib_capsule_battery_level1, color)
            setTextColor(R.id.lib_capsule_battery_level2, color)
            setTextColor(R.id.lib_capsule_battery_level3, color)
        }
    }
}
