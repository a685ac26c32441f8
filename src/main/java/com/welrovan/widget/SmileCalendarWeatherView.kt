/*
 * Shows a seven-day strip that underlines the label for the current weekday, inside a container
 * box fitted to a 2.08:1 shape. initViews inflates the binding into the container, and both
 * highlightToday and onMeasure read it, so initViews must run before either of them. Each page
 * change runs highlightToday again. onMeasure lets the base class measure first, then gives the
 * bound root layout an exact size taken from the container and the incoming spec sizes.
 */
package com.welrovan.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.getSize
import android.view.View.MeasureSpec.makeMeasureSpec
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.databinding.CalendarWeatherViewBinding
import com.t.launcher.cool.R
import java.util.Calendar

@SuppressLint("ViewConstructor")
class SmileCalendarWeatherView(context: Context) : BaseWidgetView(context) {
    private var laidOut = false
    lateinit var binding: CalendarWeatherViewBinding
    override fun getTitle(): String {
        return ""
    }

    override fun initViews() {
        super.initViews()
        container.startColor = 0
        container.endColor = 0
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.smile_calendar_weather_view, container, true
        )
    }

    override fun onPageChanged(cardId: Int) {
        highlightToday()
    }

    fun highlightToday() {
        val calendar: Calendar = Calendar.getInstance()
        val currentDayOfWeek: Int = calendar.get(Calendar.DAY_OF_WEEK)
        // Every label is reset to plain text first, so an underline span left by an earlier call
        // on another day does not remain.
        binding.sunText.text = "Sun"
        binding.monText.text = "Mon"
        binding.thuText.text = "Tue"
        binding.wedText.text = "Wed"
        binding.thrText.text = "Thr"
        binding.friText.text = "Fri"
        binding.satText.text = "Sat"

        // Calendar.DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), and the else arm falls back
        // to the Sunday label.
        val today: TextView = when (currentDayOfWeek) {
            Calendar.SUNDAY -> binding.sunText
            Calendar.MONDAY -> binding.monText
            Calendar.TUESDAY -> binding.thuText
            Calendar.WEDNESDAY -> binding.wedText
            Calendar.THURSDAY -> binding.thrText
            Calendar.FRIDAY -> binding.friText
            Calendar.SATURDAY -> binding.satText
            else -> binding.sunText
        }
        val text = today.text
        val spannableString = SpannableString(text)
        // The span covers every character of the chosen label, for example 0 to 3 for "Wed".
        spannableString.setSpan(UnderlineSpan(), 0, text.length, 0)
        today.text = spannableString
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (!laidOut) {
            laidOut = true
        }
    }

    override fun onMeasure(width: Int, height: Int) {
        super.onMeasure(width, height)
        var useWidth = getSize(width)
        var useHeight = getSize(height)
        var containerWidth = container.measuredWidth
        var containerHeight = container.measuredHeight
        // fit the container into a 2.08:1 box
        if (containerWidth > containerHeight * 2.08) {
            containerWidth = (containerHeight * 2.08).toInt()
        } else {
            containerHeight = (containerWidth / 2.08).toInt()
        }
        // Example: a 416x180 container becomes 374x180 above. With a 500x300 spec that box is used
        // as it is, while with a 300x200 spec it does not fit, so the spec is trimmed below to
        // 300x144.
        if (containerWidth <= useWidth && containerHeight <= useHeight) {
            useWidth = containerWidth
            useHeight = containerHeight
        } else {
            if (useWidth > useHeight * 2.08) {
                useWidth = (useHeight * 2.08).toInt()
            } else {
                useHeight = (useWidth / 2.08).toInt()
            }
        }
        val finalWidth = makeMeasureSpec(useWidth, EXACTLY)
        val finalHeight = makeMeasureSpec(useHeight, EXACTLY)
        // Only the bound root layout gets this exact size; the view's own measured size stays as
        // super.onMeasure set it.
        binding.rootLayout.measure(finalWidth, finalHeight)
    }
}
