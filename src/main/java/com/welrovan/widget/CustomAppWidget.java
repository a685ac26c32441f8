/*
 * Contract for custom widgets: label, widget info, default and minimum spans, preview, resize
 * mode, icon and layout resource.
 */
package com.welrovan.widget;

import androidx.annotation.Keep;

import com.welrovan.AppWidgetInfo;

@Keep
public interface CustomAppWidget {
    String getLabel();
    AppWidgetInfo getInfo();
    int getSpanX();
    int getSpanY();
    int getMinSpanX();
    int getMinSpanY();
    int getPreviewImage();
    int getResizeMode();
    int getIcon();

    int getWidgetLayout();
}
