/*
 * Sidebar clock that shows the time as HH:mm and the date as weekday, month and day. Tapping the
 * time or the date attaches a LaunchAppClickListener with argument 0 or 1 respectively.
 * startLoading sets isResumed and begins a chain of posts, each timed to the next minute boundary.
 * stopLoading only clears the flag. A tick that is already posted still runs once, refreshes the
 * text and then stops the chain.
 */
package com.t.slidingmenu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.t.launcher.cool.R
import app.databinding.SidebarDigitClockBinding
import app.sidebar2.LaunchAppClickListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SidebarDigitClockDateView constructor(context: Context, attrs: AttributeSet?) :
        BaseContainer(context, attrs) {

    private val binding: SidebarDigitClockBinding
    private val tickRunnable: Runnable

    override fun stopLoading() {
        isResumed = false
    }

    override fun startLoading() {
        isResumed = true
        refreshTime()
    }

    var isResumed = false

    fun refreshTime() {
        val now = Date(System.currentTimeMillis())
        // The display formats use the default locale, while the seconds use Locale.ENGLISH so
        // toLong always receives ASCII digits.
        val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        binding.timeText.text = timeFormat.format(now)
        val dateFormat = SimpleDateFormat("EEE, MMM dd", Locale.getDefault())
        binding.dateText.text = dateFormat.format(now)
        if (isResumed) {
            val secondFormat = SimpleDateFormat("ss", Locale.ENGLISH)
            // Example: at 12:34:45 the delay is 60000 - 45000 = 15000 ms; milliseconds are
            // ignored, so the tick lands within a second after the boundary.
            val second = secondFormat.format(now)
            // next refresh at the start of the next minute
            postDelayed(tickRunnable, 60000 - second.toLong() * 1000)
        }
    }

    init {
        val layoutInflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(
                layoutInflater,
                R.layout.sidebar_digit_clock_layout, this, true
        )
        binding.timeText.setOnClickListener(LaunchAppClickListener(context, 0))
        binding.dateText.setOnClickListener(LaunchAppClickListener(context, 1))

        // This runs before tickRunnable is assigned. It is harmless only because isResumed is
        // still false here, so postDelayed is not reached.
        refreshTime()
        tickRunnable = Runnable { refreshTime() }
    }
}
