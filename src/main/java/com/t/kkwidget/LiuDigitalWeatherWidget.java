/*
 * Describes a weather and digital clock entry. The constructor builds an AppWidgetInfo with id
 * 8094, a 4x1 span and the minimum from WidgetHelper.SPAN_2X1_WEATHER. The getters supply the
 * weather preview, the localized label, the default layout and the resize mode.
 */
package com.t.kkwidget;

import android.appwidget.AppWidgetProviderInfo;

import androidx.annotation.Keep;

import com.welrovan.AppWidgetInfo;
import com.welrovan.LauncherApplication;
import com.welrovan.WidgetHelper;
import com.t.launcher.cool.R;
import com.welrovan.widget.CustomAppWidget;

@Keep
public class LiuDigitalWeatherWidget implements CustomAppWidget
{
    AppWidgetInfo mInfo;

    public LiuDigitalWeatherWidget()
    {
        mInfo = new AppWidgetInfo(8094, 5);
        mInfo.spanX = 4;
        mInfo.spanY = 1;
        mInfo.minSpanX = WidgetHelper.SPAN_2X1_WEATHER.x;
        mInfo.minSpanY = WidgetHelper.SPAN_2X1_WEATHER.y;
    }

    @Override
    public AppWidgetInfo getInfo() {
        return mInfo;
    }

    @Override
    public int getIcon() {
        return R.drawable.widget_preview_weather;
    }

    @Override
    public String getLabel() {
        return LauncherApplication.instance.getResources().getString(R.string.kk_weather_widget);
    }

    @Override
    public int getPreviewImage() {
        return R.drawable.widget_preview_weather;
    }

    @Override
    public int getWidgetLayout() {
        return R.layout.default_widget_layout;
    }

    /**
     * The span getters return a fixed 3x1 for both size and minimum, which differs from the 4x1
     * stored in mInfo; edit both places together.
     */
    @Override
    public int getSpanX() {
        return 3;
    }

    @Override
    public int getSpanY() {
        return 1;
    }

    @Override
    public int getMinSpanX() {
        return 3;
    }

    @Override
    public int getMinSpanY() {
        return 1;
    }

    @Override
    public int getResizeMode() {
        return AppWidgetProviderInfo.RESIZE_BOTH;
    }
}
