/*
 * Home-screen widget provider that draws a battery capsule through RemoteViews. onUpdate reads the
 * current battery broadcast once and renders every requested widget id from it. Each render picks
 * an emoji and tint colour from the charge band, clips a tinted bar to the charge, writes the
 * number, and paints a white rounded background. The result is then pushed to AppWidgetManager.
 * remoteViews is replaced on each render, so applyTextColor only touches the most recently built
 * views.
 */
package com.dalnorio.lib.battery

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.os.BatteryManager
import android.view.Gravity
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.t.launcher.cool.R
import com.dalnorio.lib.base.widgets.BaseWidget
import util.drawableToBitmap

class Capsule1BatteryWidget : BaseWidget {

    constructor()
    constructor(context: Context) : super(context)

    override fun applyTextColor(textColor: Int) {
        remoteViews?.apply {
            setTextColor(R.id.lib_capsule_battery_level1, textColor)
            setTextColor(R.id.lib_capsule_battery_level2, textColor)
            setTextColor(R.id.lib_capsule_battery_level3, textColor)
        }
    }

    override fun onUpdate(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        // With a null receiver nothing is registered; the call just returns the last sticky
        // ACTION_BATTERY_CHANGED intent, or null if there is none.
        val intent = ContextCompat.registerReceiver(
                context.applicationContext, null,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED), ContextCompat.RECEIVER_EXPORTED
        )
        for (appWidgetId in appWidgetIds) {
            // A failure for one id, including a null intent failing the !!, is swallowed so the
            // remaining ids still update.
            try {
                updateWidget(appWidgetId, intent!!, context)
            } catch (e: Exception) {
            }
        }
    }

    fun updateWidget(appWidgetId: Int, intent: Intent, context: Context) {
        val manager = AppWidgetManager.getInstance(context)
        remoteViews = RemoteViews(
                context.packageName, R.layout.lib_capsule_1_battery_layout
        )

        // Defaults to 0 when the extra is absent; the code treats the value as a 0–100 percentage.
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
        val widgetSize = context.resources.getDimension(R.dimen.dp_150).toInt()
        var emojiDrawable: Drawable
        var shallColor: Long
        // Bands: above 50, 22–50, 12–21, and 11 or below; for example, level 21 falls into the
        // third band and level 11 into the last.
        if (level > 50) {
            emojiDrawable = context.resources.getDrawable(R.drawable.lib_capsule_1_battery_emoji_50)
            shallColor = 0xFF89EAFF //颜色
        } else if (level > 21) {
            shallColor = 0xFFFDD744
            emojiDrawable =
                    context.resources.getDrawable(R.drawable.lib_capsule_1_battery_emoji_21_50)
        } else if (level > 11) {
            shallColor = 0xFFFDAA69
            emojiDrawable =
                    context.resources.getDrawable(R.drawable.lib_capsule_1_battery_emoji_11_20)
        } else {
            shallColor = 0xFFFE7576
            emojiDrawable =
                    context.resources.getDrawable(R.drawable.lib_capsule_1_battery_emoji_0_10)
        }
        remoteViews!!.setImageViewBitmap(
                R.id.lib_battery_emoji,
                emojiDrawable.drawableToBitmap(widgetSize, widgetSize)
        )

        emojiDrawable = context.resources.getDrawable(R.drawable.lib_capsule_1_battery_bg)
        // SRC_IN keeps the background image's shape but fills it with the band colour; the Long
        // literal becomes an ARGB Int.
        emojiDrawable.colorFilter = PorterDuffColorFilter(shallColor.toInt(), PorterDuff.Mode.SRC_IN)
        // ClipDrawable levels run 0–10000. The formula maps 0% to 1218, 50% to 4998 and 100% to
        // 8778, so the visible bar spans roughly 12% to 88% of the image width.
        val clipDrawable = ClipDrawable(
                emojiDrawable,
                Gravity.LEFT, ClipDrawable.HORIZONTAL
        ).apply { setLevel((level * 100 * 0.756f + 10000 * 0.1218f).toInt()) }

        remoteViews!!.setImageViewBitmap(
                R.id.lib_cell_battery_percent,
                clipDrawable.drawableToBitmap(widgetSize, widgetSize)
        )
        remoteViews!!.setTextViewText(
                R.id.lib_capsule_battery_level2,
                level.toString()
        )
        // A white rectangle with widget_background_corner rounding is rasterised to the same
        // widgetSize square as the other images.
        val background = MaterialShapeDrawable(
                ShapeAppearanceModel()
                        .withCornerSize(
                                context.resources.getDimension(R.dimen.widget_background_corner)
                        )
        )
        background.fillColor = ColorStateList.valueOf(Color.WHITE)
        remoteViews?.setImageViewBitmap(
                R.id.lib_widget_background,
                background.drawableToBitmap(widgetSize, widgetSize)
        )
        // The whole RemoteViews is sent, so it replaces everything previously shown for this id.
        manager.updateAppWidget(appWidgetId, remoteViews)
    }
}
