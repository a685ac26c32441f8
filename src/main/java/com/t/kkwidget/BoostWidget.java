/*
 * Describes a booster widget entry for the launcher's custom widget list. The constructor fills an
 * AppWidgetInfo with id 8092 and a 1x1 span. The interface getters hand back the preview drawable,
 * the localized label, the default widget layout and the resize mode.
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
public class BoostWidget implements CustomAppWidget
{
    AppWidgetInfo mInfo;

    public BoostWidget()
    {
         mInfo = new AppWidgetInfo(8092, 5);
         mInfo.spanX = 1;
         mInfo.spanY = 1;
         mInfo.minSpanX = WidgetHelper.SPAN_1X1_CLOCK.x;
         mInfo.minSpanY = WidgetHelper.SPAN_1X1_CLOCK.y;
    }

    @Override
    public AppWidgetInfo getInfo() {
        return mInfo;
    }

    @Override
    public int getIcon() {
        return R.drawable.widget_preview_booster;
    }

    @Override
    public String getLabel() {
        return LauncherApplication.instance.getResources().getString(R.string.kk_boost);
    }

    @Override
    public int getPreviewImage() {
        return R.drawable.widget_preview_booster;
    }

    @Override
    public int getWidgetLayout() {
        return R.layout.default_widget_layout;
    }

    /**
     * The span getters return a fixed 2x2 instead of reading mInfo, so callers that use the
     * getters and callers that use getInfo() see different sizes; change both when resizing this
     * entry.
     */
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
    public int getResizeMode() {
        return AppWidgetProviderInfo.RESIZE_BOTH;
    }
}
