/*
 * Describes a 2x2 analog clock entry with id 8102 whose minimum equals its span and which cannot
 * be resized. The span getters read mInfo, and the label is resolved through the Context passed
 * in.
 */
package com.t.kkwidget;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import androidx.annotation.Keep;

import com.welrovan.AppWidgetInfo;
import com.t.launcher.cool.R;
import com.welrovan.widget.CustomAppWidget;

@Keep
public class NiceClockWidget implements CustomAppWidget
{
    AppWidgetInfo mInfo;
    Context mContext;

    public NiceClockWidget(Context context)
    {
        mContext = context;
        mInfo = new AppWidgetInfo(8102, 5);
        mInfo.spanX = 2;
        mInfo.spanY = 2;
        mInfo.minSpanX = 2;
        mInfo.minSpanY = 2;
    }

    @Override
    public AppWidgetInfo getInfo() {
        return mInfo;
    }

    @Override
    public int getIcon() {
        return R.drawable.weather_update_image;
    }

    @Override
    public String getLabel() {
        return mContext.getResources().getString(R.string.kk_analog_clock_widget);
    }

    @Override
    public int getPreviewImage() {
        // The preview is the clock_ic_1 drawable, while the icon is the same weather image the
        // flip widget uses.
        return R.drawable.clock_ic_1;
    }

    @Override
    public int getWidgetLayout() {
        // Shares the flip widget's host layout rather than having a layout of its own.
        return R.layout.flip_widget;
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
    public int getMinSpanX() {
        return mInfo.minSpanX;
    }

    @Override
    public int getMinSpanY() {
        return mInfo.minSpanY;
    }

    @Override
    public int getResizeMode() {
        return AppWidgetProviderInfo.RESIZE_NONE;
    }
}
