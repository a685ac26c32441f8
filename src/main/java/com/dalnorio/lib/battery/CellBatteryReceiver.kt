/*
 * Repaints a CellBatteryWidgetView from each battery broadcast it receives. It reads the charge
 * level and picks one of three tint colors by level band. It tints the widget's background
 * drawable with that color and wraps it in a horizontal clip, so the visible width follows the
 * level. It then puts the clipped image into percentImage and the level as text into levelText.
 */
package com.dalnorio.lib.battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.os.BatteryManager
import android.view.Gravity
import com.t.launcher.cool.R

class CellBatteryReceiver(val widget: CellBatteryWidgetView) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent or a missing level extra both give DEFAULT_VALUE (0), which is the lowest
        // band.
        val level: Int =
            intent?.getIntExtra(BatteryManager.EXTRA_LEVEL, CellBatteryWidgetView.DEFAULT_VALUE)
                ?: CellBatteryWidgetView.DEFAULT_VALUE

        intent?.also {
            val batteryLevelColor: Long
            // The bands are above 50, 22 to 50, and 21 or below. For example, level 21 fails both
            // comparisons and takes the last color.
            batteryLevelColor = if (level > 50) {
                0xff1fcc4c
            } else if (level > 21) {
                0xfff8d74a
            } else {
                0xfff26751
            }

            val status = intent.getIntExtra(
                BatteryManager.EXTRA_STATUS,
                BatteryManager.BATTERY_STATUS_NOT_CHARGING
            )

            val textBitmap = Bitmap.createBitmap(450, 450, Bitmap.Config.ARGB_8888)
            Canvas(textBitmap)
            val backgroundDrawable: Drawable =
                widget.resources.getDrawable(R.drawable.lib_cell_percent_battery_bg)
            // SRC_IN keeps the drawable's alpha shape and replaces its colors with the band color.
            // The Long ARGB literal is narrowed to Int, which keeps its 32 color bits.
            backgroundDrawable.setColorFilter(
                PorterDuffColorFilter(
                    batteryLevelColor.toInt(),
                    PorterDuff.Mode.SRC_IN
                )
            )
            // With LEFT gravity and HORIZONTAL orientation, the drawable is revealed from its left
            // edge. How much is revealed depends on the clip level.
            val clipDrawable: Drawable = ClipDrawable(backgroundDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL)
            // Fixed base offset plus the battery level scaled onto the fillable part of the drawable
            val clipLevel = (10000 * 0.1218f + level * 100 * 0.756f).toInt()
            // ClipDrawable levels run from 0 to 10000. Level 0 gives 1218, level 50 gives 1218 +
            // 3780 = 4998 (about half the width), and level 100 gives 8778.
            clipDrawable.level = clipLevel

            widget.percentImage.setImageDrawable(clipDrawable)
            val percent: String = "${level}%"
            widget.levelText.text = percent
        }
    }

}
