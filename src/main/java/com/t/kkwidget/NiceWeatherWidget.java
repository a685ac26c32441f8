/*
 * Describes a 2x2 weather widget to the launcher through the CustomAppWidget getters. It returns
 * fixed drawable and layout resources, a label read through the Context given at construction, and
 * spans read from the one AppWidgetInfo built in the constructor.
 */
package com.t.kkwidget;

import android.content.Context;

import androidx.annotation.Keep;

import com.welrovan.AppWidgetInfo;
import com.t.launcher.cool.R;
import com.welrovan.widget.CustomAppWidget;

@Keep
public class NiceWeatherWidget implements CustomAppWidget {

    Context mContext;
    AppWidgetInfo mInfo;

    /**
     * Builds the AppWidgetInfo that getInfo and the span getters share; span and minimum span are
     * set equal, so the widget starts at its minimum 2x2 size.
     */
    public NiceWeatherWidget(Context context) {
        this.mContext = context;
        this.mInfo = new AppWidgetInfo(8103, 5);
        this.mInfo.spanX = this.mInfo.minSpanX = 2;
        this.mInfo.spanY = this.mInfo.minSpanY = 2;
    }

    @Override
    public int getIcon() {
        return R.drawable.weather_update_image;
    }

    @Override
    public AppWidgetInfo getInfo() {
        return mInfo;
    }

    @Override
    public String getLabel() {
        // Resolved on each call, so the label follows the current resource configuration.
        return mContext.getResources().getString(R.string.kk_weather_widget);
    }

    @Override
    public int getMinSpanX() {
        return mInfo.minSpanX;
    }

    @Override
    public int getMinSpanY() {
        return mInfo.minSpanY;
    }

    @Override
    public int getPreviewImage() {
        return R.drawable.weather_ic_1;
    }

    @Override
    public int getResizeMode() {
        return 0;
    }

    @Override
    public int getSpanX() {
        return mInfo.spanX;
    }

    @Override
    public int getSpanY() {
        return mInfo.spanY;
    }

    @Override
    public int getWidgetLayout() {
        return R.layout.flip_widget;
    }

}
