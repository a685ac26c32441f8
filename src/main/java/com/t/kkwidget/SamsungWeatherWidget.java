/*
 * Describes a 3x1 weather widget to the launcher with fixed icon, preview and layout resources and
 * a label taken from the application-wide resources. The span getters return constants and do not
 * read the AppWidgetInfo built in the constructor.
 */
package com.t.kkwidget;

import androidx.annotation.Keep;

import com.welrovan.AppWidgetInfo;
import com.welrovan.LauncherApplication;
import com.welrovan.WidgetHelper;
import com.t.launcher.cool.R;
import com.welrovan.widget.CustomAppWidget;

@Keep
public class SamsungWeatherWidget implements CustomAppWidget {
    AppWidgetInfo mInfo;

    @Override
    public int getIcon() {
        return R.drawable.widget_preview_weather;
    }

    @Override
    public AppWidgetInfo getInfo() {
        return this.mInfo;
    }

    @Override
    public String getLabel() {
        // LauncherApplication.instance must be set before the first call.
        return LauncherApplication.instance.getResources().getString(R.string.s_weather_widget);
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
    public int getPreviewImage() {
        return R.drawable.widget_preview_s_weather;
    }

    @Override
    public int getResizeMode() {
        return 3;
    }

    @Override
    public int getSpanX() {
        return 3;
    }

    @Override
    public int getSpanY() {
        return 1;
    }

    @Override
    public int getWidgetLayout() {
        return R.layout.default_widget_layout;
    }

    /**
     * mInfo starts at 3x1, and its minimum span comes from WidgetHelper.SPAN_2X1_WEATHER.
     */
    public SamsungWeatherWidget() {
        this.mInfo = new AppWidgetInfo(8095, 5);
        this.mInfo.spanX = 3;
        this.mInfo.spanY = 1;
        this.mInfo.minSpanX = WidgetHelper.SPAN_2X1_WEATHER.x;
        this.mInfo.minSpanY = WidgetHelper.SPAN_2X1_WEATHER.y;
    }
}
