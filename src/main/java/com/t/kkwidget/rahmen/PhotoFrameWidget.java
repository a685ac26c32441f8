/*
 * Describes a resizable launcher widget that opens at 4 by 3 cells and uses the photo-frame
 * drawable as both its icon and its preview. The constructor builds one AppWidgetInfo and keeps it
 * in mInfo, which getInfo returns; the other getters return fixed resources or constants and do
 * not read that object.
 */
package com.t.kkwidget.rahmen;

import android.appwidget.AppWidgetProviderInfo;
import android.graphics.Point;

import androidx.annotation.Keep;

import com.welrovan.AppWidgetInfo;
import com.welrovan.LauncherApplication;
import com.welrovan.WidgetHelper;
import com.t.launcher.cool.R;
import com.welrovan.widget.CustomAppWidget;

@Keep
public class PhotoFrameWidget implements CustomAppWidget {

    /**
     * Built once in the constructor; getInfo returns this same object each time, so any change a
     * caller makes to it stays.
     */
    AppWidgetInfo mInfo;

    public PhotoFrameWidget() {
        AppWidgetInfo awi = new AppWidgetInfo(8087, 5);
        awi.spanX = 4;
        awi.spanY = 3;
        // The minimum span in mInfo comes from the shared WidgetHelper point, so changing that
        // point changes this widget's stored minimum too.
        final Point minSpan = WidgetHelper.SPAN_1X1_CLOCK;
        awi.minSpanX = minSpan.x;
        awi.minSpanY = minSpan.y;
        mInfo = awi;
    }

    @Override
    public int getResizeMode() {
        return AppWidgetProviderInfo.RESIZE_BOTH;
    }

    @Override
    public int getIcon() {
        return R.drawable.widget_preview_photo_frame;
    }

    @Override
    public String getLabel() {
        // Looked up through the application singleton on every call, so
        // LauncherApplication.instance must be set before the label is asked for.
        return LauncherApplication.instance.getResources().getString(R.string.frame_widget_title);
    }

    @Override
    public int getWidgetLayout() {
        return R.layout.default_widget_layout;
    }

    @Override
    public int getSpanX() {
        return 4;
    }

    @Override
    public int getSpanY() {
        return 3;
    }

    @Override
    public int getPreviewImage() {
        return R.drawable.widget_preview_photo_frame;
    }

    @Override
    public AppWidgetInfo getInfo() {
        return mInfo;
    }

    @Override
    public int getMinSpanX() {
        return 1;
    }

    @Override
    public int getMinSpanY() {
        return 1;
    }
}
