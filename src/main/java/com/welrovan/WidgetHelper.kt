/*
 * Maps the launcher's built-in widget type numbers to preview drawables, default cell spans and
 * live views. getPreviewIcon and getDefaultSpan are plain lookups. createWidgetView builds a new
 * view on every call and, for several types, loads the theme, colors or icon entry saved under the
 * item id so the view starts in its stored state. ModelTask's delete branch clears those same
 * per-id settings for the same type numbers.
 */
package com.welrovan

import android.content.Context
import android.graphics.Point
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.click.ActionClickListener
import clock.ClockCache
import com.collection.dalnorio.edit.EditActivity
import com.collection.dalnorio.widgets.WidgetWrapView
import com.t.kkwidget.NiceClockWidgetView
import com.t.kkwidget.NiceWeatherWidgetView
import com.t.kkwidget.RocketClearWidget
import com.t.kkwidget.SamsungWeatherClockView
import com.t.kkwidget.SearchWidgetView
import com.t.kkwidget.TextClockView
import com.t.kkwidget.WeatherHostView
import com.t.kkwidget.WeatherWidgetView
import com.t.kkwidget.clock.ClockView
import com.t.kkwidget.freestyle.FreeStyleWrapView
import com.t.launcher.cool.R
import com.welrovan.widget.BlurFrameWeatherView
import com.welrovan.widget.FlipWidgetView
import com.welrovan.widget.SmileCalendarWeatherView
import com.welrovan.widget.SmileQuoteView
import com.welrovan.widget.VivoWeatherClockView
import app.dialog.ClickDispatcher
import app.icon.IconStore
import photoframe.AppConstants
import launcher.prefs.LauncherPrefs
import app.widget.DispatchReceiver
import app.switchwidget.SwitchWidgetHostView
import app.util.AppUtils
import app.dispatch3.EditWidgetConfig

class WidgetHelper {
    companion object {
        @JvmField
        val SPAN_1X1: Point = Point(1, 1)
        @JvmField
        val SPAN_2X1: Point = Point(2, 1)

        init {
            Point(3, 1)
        }

        /**
         * SPAN_3X1, SPAN_3X1_SWITCHER and SPAN_3X1_DIGITAL are separate Point objects with equal
         * values. They are equal by equals but not by identity, and SPAN_1X1_CLOCK relates to
         * SPAN_1X1 the same way.
         */
        @JvmField
        val SPAN_3X1: Point = Point(3, 1)
        @JvmField
        val SPAN_3X1_SWITCHER: Point = Point(3, 1)
        @JvmField
        val SPAN_3X1_DIGITAL: Point = Point(3, 1)
        @JvmField
        val SPAN_1X1_CLOCK: Point = Point(1, 1)
        @JvmField
        val SPAN_2X1_WEATHER: Point = Point(2, 1)
        @JvmField
        val SPAN_4X1: Point = Point(4, 1)
        @JvmField
        val SPAN_2X2: Point = Point(2, 2)
        @JvmField
        val SPAN_4X2: Point = Point(4, 2)

        /**
         * Returns 0 for any itemType other than 5. Within type 5, ids with no entry fall back to
         * the launcher icon. Examples are 8104–8106, which createWidgetView still builds.
         */
        @JvmStatic
        fun getPreviewIcon(item: AppWidgetInfo): Int =
            if (item.itemType == 5) {
                when (item.appWidgetId) {
                    8080 -> R.drawable.widget_preview_cleaner
                    8081 -> R.drawable.widget_preview_search
                    8083 -> R.drawable.widget_preview_weather
                    8087 -> R.drawable.widget_preview_photo_frame
                    8107 -> R.drawable.widget_preview_blur_weather
                    -1002 -> R.drawable.widget_preview_launcher_action
                    -1001 -> R.drawable.widget_preview_sys_action
                    -1000 -> R.drawable.widget_preview_sys_widget
                    8089 -> R.drawable.switcher_preview
                    8090 -> R.drawable.clock_preview
                    8091 -> R.drawable.freestyle_t
                    8092 -> R.drawable.widget_preview_booster
                    8093 -> R.drawable.widget_preview_digitalclock
                    8094 -> R.drawable.widget_preview_weather_1_3
                    8095 -> R.drawable.widget_preview_s_weather
                    8096 -> R.drawable.widget_preview_google_digitalclock
                    8099 -> R.drawable.widget_preview_flipwidget_2x2
                    8100 -> R.drawable.widget_preview_flipwidget_4x1
                    8101 -> R.drawable.widget_preview_flipwidget_4x2
                    8102 -> R.drawable.clock_ic_1
                    8103 -> R.drawable.weather_ic_1
                    else -> R.mipmap.ic_launcher_home
                }
            } else {
                0
            }

        @JvmStatic
        fun getDefaultSpan(type: Int): Point = when (type) {
            8080 -> SPAN_1X1
            8081 -> SPAN_2X1
            8083 -> SPAN_3X1
            8087, 8090, 8091, 8092 -> SPAN_1X1_CLOCK
            8089 -> SPAN_3X1_SWITCHER
            8093, 8096 -> SPAN_3X1_DIGITAL
            8094 -> SPAN_2X1_WEATHER
            8099, 8102, 8103 -> SPAN_2X2
            8100 -> SPAN_4X1
            8101, 8107 -> SPAN_4X2
            // Unknown types get a fresh 1x1 span
            else -> Point(1, 1)
        }

        @JvmStatic
        fun createWidgetView(type: Int, id: Long, context: Context): View? =
            when (type) {
                8080, 8092 -> RocketClearWidget(context) // cleaner and boost
                8081 -> SearchWidgetView(context)
                8083 -> WeatherWidgetView(
                    context,
                    id.toInt()
                )
                8087 -> { // Rahmen photo frame widget
                    // The photo frame view is wrapped in a WeatherHostView created with 1 and
                    // registered as its clockView.
                    val weatherWidget = WeatherHostView(context, 1)
                    val clockView = AppConstants(context)
                    // The DispatchReceiver is built while widgetId is still -1, and the real id is
                    // assigned only afterwards.
                    clockView.widgetId = -1
                    clockView.updateReceiver = DispatchReceiver(clockView, 17)
                    clockView.widgetId = id.toInt()
                    // inflate with a parent attaches the layout and returns that parent, so root
                    // is clockView itself.
                    val root = (context.getSystemService("layout_inflater") as LayoutInflater)
                        .inflate(R.layout.rahmen_photo_widget, clockView)
                    clockView.root = root
                    val backgroundView = root.findViewById<View>(R.id.frame_view)
                    val iconStore = IconStore(context)
                    clockView.iconStore = iconStore
                    // With no saved entry for this id the default style stays, and otherwise
                    // updateStyle applies the stored one.
                    val iconEntry = iconStore.getEntry(id.toInt())
                    backgroundView.setOnClickListener(ActionClickListener(12, clockView, context))
                    iconEntry?.let { clockView.updateStyle(it) }
                    weatherWidget.clockView = clockView
                    weatherWidget.addView(clockView)
                    weatherWidget
                }
                8089 -> { // switcher widget
                    val switcherView = SwitchWidgetHostView(context)
                    switcherView.widgetId = 0
                    switcherView.updateReceiver = DispatchReceiver(switcherView, 25)
                    switcherView.widgetId = id.toInt()
                    val inflater = context.getSystemService("layout_inflater") as LayoutInflater
                    // For the same reason groupView is switcherView itself, which is what makes
                    // the ViewGroup cast succeed.
                    val groupView = inflater.inflate(R.layout.switchwidget_groupview, switcherView) as ViewGroup
                    switcherView.switchContainer = groupView
                    switcherView.buildSwitchViews()
                    switcherView
                }
                8090 -> ClockView(context)
                8091 -> { // free style widget
                    // The view is inflated with no parent, so the XML root's layout params are not
                    // applied until it is added to a parent.
                    val wrapView = LayoutInflater.from(context).inflate(R.layout.free_style_wrap_widget, null) as FreeStyleWrapView
                    wrapView.onPageChanged(id.toInt())
                    wrapView
                }
                8093 -> TextClockView(context, null).apply {
                    val clockCache = ClockCache.colorGroups
                    onItemsUpdated(AppUtils.getWidgetColorList(id.toInt(), getContext()))
                }
                8094 -> WeatherWidgetView(context, id.toInt())
                8095 -> {
                    val weatherWidget2 = WeatherHostView(context, 0)
                    weatherWidget2.clockView = null
                    val appContext = weatherWidget2.context
                    val defaultGrid = LauncherPrefs.defaultGridSize
                    // The text color comes from the default preferences rather than per id, so
                    // every 8095 widget shares it. It is -1 when unset.
                    val prefs = PreferenceManager.getDefaultSharedPreferences(appContext)
                    val textColor = prefs.getInt("pref_weather_widget_color", -1)
                    // If inflation or the cast fails, the stack trace is printed and the host is
                    // returned empty with clockView null.
                    try {
                        val inflater = LayoutInflater.from(context)
                        val samsungWeatherView = inflater.inflate(R.layout.layout_samsung_weather_clock, weatherWidget2, false) as SamsungWeatherClockView
                        weatherWidget2.clockView = samsungWeatherView
                        samsungWeatherView.applyTextColor(textColor)
                        weatherWidget2.addView(samsungWeatherView)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    weatherWidget2
                }
                8096 -> LayoutInflater.from(context).inflate(R.layout.app_custom_digital_widget, null)
                // The three flip widgets share one view class and differ only by 0, 1 or 2. These
                // match the 2x2, 4x1 and 4x2 spans in getDefaultSpan.
                8099 -> FlipWidgetView(context, id.toInt(), 0)
                8100 -> FlipWidgetView(context, id.toInt(), 1)
                8101 -> FlipWidgetView(context, id.toInt(), 2)
                8102 -> {
                    val niceClockView = NiceClockWidgetView(context)
                    val wrapView = LayoutInflater.from(context)
                        .inflate(R.layout.edit_widget_wrap_view, niceClockView, false) as WidgetWrapView
                    niceClockView.wrapView = wrapView
                    val configs = ArrayList<EditWidgetConfig>()
                    val clockCache = ClockCache.colorGroups
                    var theme = AppUtils.getWidgetClockTheme(id.toInt(), context)
                    // A theme of Clock7 or Clock8 picks the 4x2 list, and any other theme,
                    // including null, picks 2x2. The default-first key is mapped to Clock1 only
                    // after the size is chosen, so it gets the 2x2 list.
                    val size = if (android.text.TextUtils.equals(theme, "Clock7") || android.text.TextUtils.equals(theme, "Clock8")) "4x2" else "2x2"
                    if ("kk_clock_theme_key_default_first".equals(theme)) {
                        theme = "Clock1"
                    }
                    EditActivity.addClockItems(configs, size, theme)
                    // configs[0] is the fallback when no entry's type equals the theme, and an
                    // empty list would throw IndexOutOfBoundsException.
                    var selected = configs[0]
                    for (c in configs) {
                        if (android.text.TextUtils.equals(c.type, theme)) { selected = c; break }
                    }
                    wrapView.bindConfig(selected, null, null, id.toInt())
                    niceClockView.addView(wrapView)
                    val colorCache = ClockCache.colorGroups
                    niceClockView.onItemsUpdated(AppUtils.getWidgetColorList(id.toInt(), niceClockView.getContext()))
                    niceClockView
                }
                8103 -> {
                    val niceWeatherView = NiceWeatherWidgetView(context)
                    val wrapView = LayoutInflater.from(context)
                        .inflate(R.layout.edit_widget_wrap_view, niceWeatherView, false) as WidgetWrapView
                    niceWeatherView.wrapView = wrapView
                    val configs = ArrayList<EditWidgetConfig>()
                    val clockCache = ClockCache.colorGroups
                    val theme = AppUtils.getWeatherWidgetTheme(id.toInt(), context)
                    // Weather5 or Weather6 picks the 4x2 list, and every other theme picks 2x2.
                    val size = if (android.text.TextUtils.equals(theme, "Weather5") || android.text.TextUtils.equals(theme, "Weather6")) "4x2" else "2x2"
                    EditActivity.addWeatherItems(size, configs)
                    var selected = configs[0]
                    for (c in configs) {
                        if (android.text.TextUtils.equals(c.type, theme)) { selected = c; break }
                    }
                    wrapView.bindConfig(selected, null, null, id.toInt())
                    niceWeatherView.addView(wrapView)
                    val colorCache = ClockCache.colorGroups
                    niceWeatherView.onItemsUpdated(AppUtils.getWidgetColorList(id.toInt(), niceWeatherView.getContext()))
                    // Only the weather variant gets a click listener on its wrap view; the 8102
                    // clock does not.
                    wrapView.setOnClickListener(ClickDispatcher(niceWeatherView, 5))
                    niceWeatherView
                }
                8104 -> VivoWeatherClockView(context).apply {
                    onPageChanged(id.toInt())
                }
                8105 -> SmileCalendarWeatherView(context).apply { highlightToday() }
                8106 -> SmileQuoteView(context, id.toInt())
                8107 -> BlurFrameWeatherView(context, id.toInt())
                else -> null
            }
    }
}
