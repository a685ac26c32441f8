/*
 * Describes one of four built-in launcher widgets to the widget host through the CustomAppWidget
 * getters. Each getter maps variant 0, 1 or 2 to its own layout, label, drawables and spans, and
 * any other variant value falls back to the last set. The only mutable state is widgetInfo, which
 * getInfo returns as last assigned, or null.
 */
package com.t.kkwidget

import com.welrovan.AppWidgetInfo
import com.welrovan.LauncherApplication
import com.t.launcher.cool.R
import com.welrovan.widget.CustomAppWidget

class BuiltInWidget(@JvmField val variant: Int) : CustomAppWidget {
    @JvmField
    var widgetInfo: AppWidgetInfo? = null

    override fun getWidgetLayout(): Int = when (variant) {
        0 -> R.layout.blur_frame_weather_widget
        1 -> R.layout.smile_calendar_weather_widget
        2 -> R.layout.smile_quote_widget
        else -> R.layout.vivo_weather_clock_widget
    }
    override fun getLabel(): String = when (variant) {
        0 -> LauncherApplication.instance.resources.getString(R.string.weather_widget_name)
        1 -> LauncherApplication.instance.resources.getString(R.string.smile_calendar_widget)
        2 -> LauncherApplication.instance.resources.getString(R.string.smile_quote_widget)
        else -> LauncherApplication.instance.resources.getString(R.string.digital_clock_widget_name)
    }
    /**
     * getIcon and getPreviewImage return the same drawable for each variant.
     */
    override fun getIcon(): Int = when (variant) {
        0 -> R.drawable.widget_preview_blur_weather
        1 -> R.drawable.smile_calendar_widget_preview
        2 -> R.drawable.smile_quote_bg_preview_4x2_2
        else -> R.drawable.vivo_weather_preview_icon
    }
    override fun getPreviewImage(): Int = when (variant) {
        0 -> R.drawable.widget_preview_blur_weather
        1 -> R.drawable.smile_calendar_widget_preview
        2 -> R.drawable.smile_quote_bg_preview_4x2_2
        else -> R.drawable.vivo_weather_preview_icon
    }
    override fun getResizeMode(): Int = 0
    override fun getInfo(): AppWidgetInfo? = widgetInfo
    override fun getSpanX(): Int = when (variant) { 0 -> 4; 1 -> 4; 2 -> 4; else -> 2 }
    override fun getSpanY(): Int = when (variant) { 0 -> 2; 1 -> 2; 2 -> 2; else -> 3 }
    /**
     * Variant 2 defaults to 4x2 but may shrink to a 2x2 minimum. Variants 0 and 1 keep 4x2 as
     * their minimum, and the fallback stays at 2x3 for both default and minimum.
     */
    override fun getMinSpanX(): Int = when (variant) { 0 -> 4; 1 -> 4; 2 -> 2; else -> 2 }
    override fun getMinSpanY(): Int = when (variant) { 0 -> 2; 1 -> 2; 2 -> 2; else -> 3 }
}
