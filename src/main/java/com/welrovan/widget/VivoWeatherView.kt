/*
 * Clock widget view on LiuDigtalClock that restyles its text after inflation. The hour clock first
 * gets a thin sans-serif face drawn with fill plus a 1.4 px stroke, which thickens the thin
 * glyphs. Then the hour, time, temperature and calendar views all try a font loaded from the app
 * assets. Text color changes are reported as unsupported, and updateTextColor only passes the call
 * to the parent.
 */
package com.welrovan.widget

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextClock
import com.bumptech.glide.d_2
import com.t.launcher.cool.R
import com.weather.widget.LiuDigtalClock

class VivoWeatherView : LiuDigtalClock {
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, i: Int) : super(
        context,
        attributeSet,
        i
    )

    var clockHour: TextClock? = null
    override fun getLayoutResourcesID(): Int {
        return 0
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The lookup comes after super.onFinishInflate so that the inflated children exist. If
        // clock_hour is absent, clockHour stays null and the hour styling is skipped.
        clockHour = findViewById<TextClock>(R.id.clock_hour)
        val clock = clockHour
        if (clock != null) {
            clock.setTypeface(Typeface.create("sans-serif-thin", 0))
            val paint = clock.getPaint()
            paint.style = Paint.Style.FILL_AND_STROKE
            paint.strokeWidth = 1.4f
        }
        // If the asset font fails to load, the error goes to d_2.logError and the hour clock keeps the
        // thin face set above; the other text views keep their current typeface.
        try {
            val createFromAsset =
                Typeface.createFromAsset(getContext().assets, "fonts/WenYue-HouXianDaiTi.otf")
            clockHour?.setTypeface(createFromAsset)
            clockTimeTv?.setTypeface(createFromAsset)
            temperatureTv?.setTypeface(createFromAsset)
            calendarTv?.setTypeface(createFromAsset)
        } catch (e: Throwable) {
            d_2.logError(e)
        }
    }

    override fun isSupportChangeTextColor(): Boolean {
        return false
    }

    override fun updateTextColor(i: Int) {
        super.updateTextColor(i)
    }
}
