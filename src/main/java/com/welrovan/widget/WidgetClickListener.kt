package com.welrovan.widget

import android.content.Intent
import android.provider.Settings
import android.view.View
import com.bumptech.glide.d_2
import com.t.kkwidget.clock.ClockView
import com.t.launcher.setting.pref.SettingsActivity
import util.DimenUtils

class WidgetClickListener(
    private val widget: BlurBatteryRamStorageWeatherView,
    private val action: Int
) : View.OnClickListener {

    /**
     * action picks the target: 0 the intent from ClockView.resolveClockIntent, 1 the calendar app,
     * 2 d_2.openBatteryUsage, any other value internal storage settings.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // startActivity throws when no app handles the intent; the error goes to d_2.logError
                // instead of crashing the click.
                try {
                    widget.context.startActivity(
                        ClockView.resolveClockIntent(
                            widget.context
                        )
                    )
                } catch (e: Throwable) {
                    d_2.logError(e)
                }
            }

            1 -> {
                val intent = Intent.makeMainSelectorActivity(
                    Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR
                )
                DimenUtils.startActivity(widget.context, intent)
            }

            2 -> {
                d_2.openBatteryUsage(widget.context)
            }

            else -> {
                val context = widget.context
                val launchBrowserRequestCode = SettingsActivity.DEFAULT_CODE
                val intent = Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS)
                // A missing settings screen is silently skipped.
                try {
                    context.startActivity(intent)
                } catch (ignored: Exception) {
                }
            }
        }
    }
}
