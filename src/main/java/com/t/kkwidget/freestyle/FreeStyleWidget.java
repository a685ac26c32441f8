/*
 * Describes a resizable free-style launcher widget to the widget host: a label from string
 * resources, a layout, preview and icon drawables, and an AppWidgetInfo built once in the
 * constructor. That info has a default size of 4 by 3 cells and uses the 1x1 clock span as its
 * minimum.
 */
package com.t.kkwidget.freestyle;

import android.appwidget.AppWidgetProviderInfo;

import androidx.annotation.Keep;

import com.welrovan.AppWidgetInfo;
import com.welrovan.LauncherApplication;
import com.welrovan.WidgetHelper;
import com.welrovan.widget.CustomAppWidget;
import com.t.launcher.cool.R;

@Keep
public class FreeStyleWidget implements CustomAppWidget {

    AppWidgetInfo mInfo;

    @Override
    public String getLabel() {
        return LauncherApplication.instance.getResources().getString(R.string.free_style_widget);
    }

    /**
     * The same info object is returned by getInfo, so changes callers make to its minimum spans
     * show up in getMinSpanX and getMinSpanY.
     */
    public FreeStyleWidget() {
        mInfo = new AppWidgetInfo(8091, 5);
        mInfo.spanX = 4;
        mInfo.spanY = 3;
        mInfo.minSpanX = WidgetHelper.SPAN_1X1_CLOCK.x;
        mInfo.minSpanY = WidgetHelper.SPAN_1X1_CLOCK.y;
    }

    @Override
    public AppWidgetInfo getInfo() {
        return mInfo;
    }

    @Override
    public int getResizeMode() {
        return AppWidgetProviderInfo.RESIZE_BOTH;
    }

    /**
     * The default span is a constant rather than a read of mInfo, so it stays 4 by 3 even if
     * mInfo's span fields change.
     */
    @Override
    public int getSpanX() {
        return 4;
    }

    @Override
    public int getSpanY() {
        return 3;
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
    public int getWidgetLayout() {
        return R.layout.default_widget_layout;
    }

    @Override
    public int getPreviewImage() {
        return R.drawable.freestyle_v;
    }

    @Override
    public int getIcon() {
        return R.drawable.freestyle_v;
    }

}
