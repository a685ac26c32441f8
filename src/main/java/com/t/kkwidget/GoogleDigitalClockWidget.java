/*
 * Describes a digital clock entry that inflates app_custom_digital_widget, using an AppWidgetInfo
 * with id 8096 and a 4x1 span. Its label is read through the Context given to the constructor, so
 * that context must still be usable whenever the label is requested.
 */
package com.t.kkwidget;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import androidx.annotation.Keep;

import com.welrovan.AppWidgetInfo;
import com.welrovan.WidgetHelper;
import com.t.launcher.cool.R;
import com.welrovan.widget.CustomAppWidget;

@Keep
public class GoogleDigitalClockWidget implements CustomAppWidget
{
    AppWidgetInfo mInfo;
    Context mContext;

    public GoogleDigitalClockWidget(Context context)
    {
        mContext = context;
        mInfo = new AppWidgetInfo(8096, 5);
        mInfo.spanX = 4;
        mInfo.spanY = 1;
        mInfo.minSpanX = WidgetHelper.SPAN_3X1_DIGITAL.x;
        mInfo.minSpanY = WidgetHelper.SPAN_3X1_DIGITAL.y;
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
        return mContext.getResources().getString(R.string.kk_digital_clock);
    }

    @Override
    public int getPreviewImage() {
        return R.drawable.widget_preview_google_digitalclock;
    }

    @Override
    public int getWidgetLayout() {
        return R.layout.app_custom_digital_widget;
    }

    @Override
    public int getSpanX() {
        return 4;
    }

    @Override
    public int getSpanY() {
        return 1;
    }

    /**
     * The getters report a fixed 4x1 with a 4x1 minimum, while mInfo's minimum comes from
     * SPAN_3X1_DIGITAL, so the two sources can disagree on how narrow the widget may be.
     */
    @Override
    public int getMinSpanX() {
        return 4;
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
