/*
 * Describes a digital clock entry for the launcher's custom widget list. The constructor builds an
 * AppWidgetInfo with id 8093, a 4x1 span and the minimum from WidgetHelper.SPAN_3X1_DIGITAL. The
 * getters supply the preview drawable, the localized label, the default layout and the resize
 * mode.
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
public class DigitalClockWidget implements CustomAppWidget
{
    AppWidgetInfo mInfo;

    public DigitalClockWidget()
    {
        mInfo = new AppWidgetInfo(8093, 5);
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
        return R.drawable.widget_preview_digitalclock;
    }

    @Override
    public String getLabel() {
        return LauncherApplication.instance.getResources().getString(R.string.kk_digital_clock);
    }

    @Override
    public int getPreviewImage() {
        return R.drawable.widget_preview_digitalclock;
    }

    @Override
    public int getWidgetLayout() {
        return R.layout.default_widget_layout;
    }

    /**
     * The span getters return a fixed 4x1 with a 3x1 minimum instead of reading mInfo, so any
     * change to the constructor values must be repeated here.
     */
    @Override
    public int getSpanX() {
        return 4;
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
