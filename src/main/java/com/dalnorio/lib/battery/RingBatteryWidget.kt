/*
 * Draws a ring-shaped battery gauge for home-screen widget instances through RemoteViews. onUpdate
 * fetches the sticky battery intent once and calls updateWidget for each id. updateWidget stores a
 * fresh RemoteViews and the context in base fields and paints a black rounded background bitmap.
 * It then draws a 322-degree track with a gradient arc on top whose sweep follows the level.
 * Finally it sets the ring bitmap and percent text and pushes them for that id. applyTextColor
 * changes text color on whatever remoteViews is currently stored.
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
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.SweepGradient
import android.os.BatteryManager
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.t.launcher.cool.R
import com.dalnorio.lib.base.widgets.BaseWidget
import app.util.AppUtils

class RingBatteryWidget : BaseWidget {

    constructor()

    constructor(context: Context) : super(context)

    override fun applyTextColor(color: Int) {
        // This does nothing until updateWidget has stored a RemoteViews.
        remoteViews?.setTextColor(R.id.lib_simple_circle_battery_level, color)
    }

    override fun setAppWidgetId(appWidgetId: Int) {
        // The stored id is what updateWidget passes to createProgressCircle.
        this.appWidgetId = appWidgetId
    }

    fun updateWidget(appWidgetId: Int, intent: Intent, context: Context) {
        val appWidgetManager = AppWidgetManager.getInstance(context)

        RemoteViews(
            context.packageName,
            R.layout.lib_ring_battery_layout
        ).also {
            remoteViews = it
        }.also { views ->

            this.context = context
            // A missing level extra gives 0, which draws an empty ring and "0%".
            val level: Int = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)

            // This passes the id stored by setAppWidgetId, not the appWidgetId argument of this
            // method.
            AppUtils.createProgressCircle(context, level, this.appWidgetId)
            val widgetCornerRadius = context.resources.getDimension(R.dimen.widget_background_corner)
            val materialShapeDrawable = MaterialShapeDrawable(ShapeAppearanceModel()
                .withCornerSize(widgetCornerRadius))
            materialShapeDrawable.fillColor = ColorStateList.valueOf(Color.BLACK)
            val bWidth = context.resources.getDimension(R.dimen.dp_125).toInt()
            val imageSize = context.getResources().getDimensionPixelSize(R.dimen.dp_150)
            Bitmap.createBitmap(imageSize, imageSize, Bitmap.Config.ARGB_8888).also { bgBitmap ->
                materialShapeDrawable.bounds = Rect(0, 0, imageSize, imageSize)
                materialShapeDrawable.draw(Canvas(bgBitmap))
                views.setImageViewBitmap(R.id.lib_widget_background, bgBitmap)
            }
            // Level maps to a 0 to 1 fraction; for example, level 40 gives 0.4.
            val percent: Float = (level.toFloat() / 100)
            Bitmap.createBitmap(
                bWidth,
                bWidth,
                Bitmap.Config.ARGB_8888
            ).also { textBitmap ->
                with(
                    Canvas(textBitmap)
                ) {
                    // The oval is inset on every side by the same dimension used as the stroke
                    // width. A stroke is centered on the oval's edge, so this keeps it inside the
                    // bitmap.
                    val oval = RectF(
                        context.resources.getDimension(R.dimen.dp_10),
                        context.resources.getDimension(R.dimen.dp_10),
                        bWidth - context.resources.getDimension(R.dimen.dp_10),
                        bWidth - context.resources.getDimension(R.dimen.dp_10)
                    )
                    val colors = intArrayOf(0xfff4f01f.toInt(), 0xFF20D7F7.toInt())
                    // The first stop, 0.05277778, is 19/360, the arc's start angle. The second
                    // stop is the arc's end, so the gradient spans exactly the filled part. For
                    // example, level 50 gives (19 + 161) / 360 = 0.5.
                    val positions = floatArrayOf(0.05277778f, (19.0f + (322 * percent)) / 360)
                    // At 100% this equals the full 322-degree track.
                    val degrees = 322 * percent
                    val centerX = (bWidth / 2).toFloat()
                    val centerY = (bWidth / 2).toFloat()
                    // Canvas angle 0 is at three o'clock. Rotating 90 degrees moves it to six
                    // o'clock, so the 38-degree gap between 341 and 19 sits centered at the
                    // bottom. The gradient is drawn through the same rotation, so it stays aligned
                    // with the arc.
                    rotate(90.0f, centerX, centerY)
                    val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
                    backgroundPaint.strokeWidth = context.resources.getDimension(R.dimen.dp_10).toFloat()
                    backgroundPaint.style = Paint.Style.STROKE
                    backgroundPaint.strokeCap = Paint.Cap.ROUND
                    backgroundPaint.color = 0x33FFFFFF
                    // The full-length track is drawn first so the progress arc painted next lies
                    // on top of it.
                    drawArc(
                        oval,
                        19.0f,
                        322f,
                        false,
                        backgroundPaint
                    )
                    val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
                    paint.strokeWidth = context.resources.getDimension(R.dimen.dp_10).toFloat()
                    paint.style = Paint.Style.STROKE
                    paint.strokeCap = Paint.Cap.ROUND
                    val shader = SweepGradient(centerX, centerY, colors, positions)

                    paint.shader = shader
                    drawArc(
                        oval,
                        19.0f, /* Start angle */
                        degrees,
                        false,
                        paint
                    )
                    views.setImageViewBitmap(R.id.ring_battery_percent, textBitmap)
                    views.setTextViewText(R.id.ring_battery_percent_tv, "$level%")
                    // This runs only after the background, ring bitmap and text are all set on
                    // views.
                    appWidgetManager.updateAppWidget(appWidgetId, views)
                }
            }
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // One sticky lookup serves every id. It is null when no battery broadcast exists yet.
        val intent = ContextCompat.registerReceiver(
            context.applicationContext,
            null,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED),
            ContextCompat.RECEIVER_EXPORTED
        )
        for (i in appWidgetIds) {
            try {
                // When intent is null, !! throws a NullPointerException. The catch below swallows
                // it, so that id is skipped silently, as is any other exception from updateWidget.
                updateWidget(i, intent!!, context)
            } catch (ignored: Exception) {
            }
        }
    }
}
