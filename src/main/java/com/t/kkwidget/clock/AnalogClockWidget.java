/*
 * Describes the analog clock as a custom launcher widget. It has a fixed 2x2 span, a label read
 * from string resources, and a shared preview drawable. An AppWidgetInfo is built once in the
 * constructor and handed back unchanged by getInfo.
 */
package com.t.kkwidget.clock;

import android.graphics.Point;

import androidx.annotation.Keep;

import com.welrovan.AppWidgetInfo;
import com.welrovan.LauncherApplication;
import com.welrovan.WidgetHelper;
import com.t.launcher.cool.R;
import com.welrovan.widget.CustomAppWidget;

@Keep
public class AnalogClockWidget implements CustomAppWidget {
    AppWidgetInfo mInfo;

    public AnalogClockWidget() {
        mInfo = new AppWidgetInfo(8090, 5);
        // These spans match the constants returned by getSpanX and getSpanY, so a change here must
        // be made there too.
        mInfo.spanX = 2;
        mInfo.spanY = 2;
        Point size = WidgetHelper.SPAN_1X1_CLOCK;
        mInfo.width = size.x;
        mInfo.height = size.y;
    }

    @Override
    public String getLabel() {
        // Reads the label through the static application instance, so the application must already
        // be created before this is called.
        return LauncherApplication.instance.getResources().getString(R.string.kk_analog_clock_widget);
    }

    @Override
    public int getWidgetLayout() {
        return R.layout.default_widget_layout;
    }

    @Override
    public int getSpanX() {
        return 2;
    }

    @Override
    public int getSpanY() {
        return 2;
    }

    @Override
    public int getMinSpanX() {
        return 2;
    }

    @Override
    public int getMinSpanY() {
        return 2;
    }

    @Override
    public int getIcon() {
        return R.drawable.clock_preview;
    }

    @Override
    public int getPreviewImage() {
        return R.drawable.clock_preview;
    }

    @Override
    public int getResizeMode() {
        return 3;
    }

    @Override
    public AppWidgetInfo getInfo() {
        return mInfo;
    }
}
