/*
 * Describes a 4x1 search widget to the launcher with fixed icon, preview and layout resources and
 * a label taken from the application-wide resources. The span getters return constants, while
 * getInfo returns the AppWidgetInfo built in the constructor.
 */
package com.t.kkwidget;

import androidx.annotation.Keep;

import com.welrovan.AppWidgetInfo;
import com.welrovan.LauncherApplication;
import com.welrovan.WidgetHelper;
import com.t.launcher.cool.R;
import com.welrovan.widget.CustomAppWidget;

@Keep
public class SearchWidget implements CustomAppWidget {
    AppWidgetInfo mInfo;

    @Override
    public int getIcon() {
        return R.drawable.widget_preview_search;
    }

    @Override
    public AppWidgetInfo getInfo() {
        return this.mInfo;
    }

    @Override
    public String getLabel() {
        // LauncherApplication.instance must exist when this is called.
        return LauncherApplication.instance.getResources().getString(R.string.kk_search_widget);
    }

    @Override
    public int getMinSpanX() {
        return 4;
    }

    @Override
    public int getMinSpanY() {
        return 1;
    }

    @Override
    public int getPreviewImage() {
        return R.drawable.widget_preview_search;
    }

    @Override
    public int getResizeMode() {
        return 3;
    }

    @Override
    public int getSpanX() {
        return 4;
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
     * mInfo holds a 4x1 span with its minimum taken from WidgetHelper.SPAN_2X1; getMinSpanX and
     * getMinSpanY do not read it and return 4 and 1.
     */
    public SearchWidget() {
        this.mInfo = new AppWidgetInfo(8081, 5);
        this.mInfo.spanX = 4;
        this.mInfo.spanY = 1;
        this.mInfo.minSpanX = WidgetHelper.SPAN_2X1.x;
        this.mInfo.minSpanY = WidgetHelper.SPAN_2X1.y;
    }
}
