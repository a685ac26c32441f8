/*
 * Holds optional day and week text styles, each a Cfg with size, color, font, centering flags and
 * an x/y position, and prints both for logging.
 */
package com.welrovan.theme

import androidx.annotation.Keep

@Keep
class CalendarCfg {
    var day: Cfg? = null
    var week: Cfg? = null

    @Keep
    class Cfg(
        var textSize: Int,
        var textColor: Int,
        var textFont: String,
        var centerX: Boolean,
        var centerY: Boolean,
        var x: Float,
        var y: Float
    ) {
        override fun toString(): String =
            "Cfg { textSize=" + textSize + " texColor=" + textColor + " textFont=" + textFont +
                    " centerX=" + centerX + " centerY=" + centerY + " x=" + x + " y=" + y + "}"
    }

    /**
     * An unset day or week prints as "null", because toString on a null Kotlin reference returns
     * that string.
     */
    override fun toString(): String = day.toString() + " " + week.toString()
}
