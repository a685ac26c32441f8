/*
 * Builds one of three flip widget descriptors, chosen by the size passed to the constructor. The
 * chosen AppWidgetInfo then drives the span getters and the preview image, so each instance
 * reports consistent dimensions. The label comes from the supplied context, and every size shares
 * the flip_widget layout.
 */
package com.t.kkwidget;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import androidx.annotation.Keep;

import com.welrovan.AppWidgetInfo;
import com.t.launcher.cool.R;
import com.welrovan.widget.CustomAppWidget;

/**
 * Flip widget offered in three fixed sizes. Each size has its own AppWidgetInfo and cannot be
 * resized. Each is premium (restored), as in edit mode's list.
 */
@Keep
public class FlipWidget implements CustomAppWidget
{
    public static final int SIZE_SMALL = 0;
    public static final int SIZE_MEDIUM = 1;
    public static final int SIZE_LARGE = 2;
    AppWidgetInfo mInfo;
    Context mContext;

    public FlipWidget(Context context, int size)
    {
        mContext = context;
        // SMALL makes id 8099 at 2x2, MEDIUM makes id 8100 at 4x1 and LARGE makes id 8101 at 4x2,
        // each with its minimum equal to its span. Any other size leaves mInfo null, and the
        // getters that read it then throw NullPointerException.
        switch (size)
        {
            case SIZE_SMALL:
                mInfo = new AppWidgetInfo(8099, 5);
                mInfo.spanX = 2;
                mInfo.spanY = 2;
                mInfo.minSpanX = 2;
                mInfo.minSpanY = 2;
                mInfo.restored = true;
                break;
            case SIZE_MEDIUM:
                mInfo = new AppWidgetInfo(8100, 5);
                mInfo.spanX = 4;
                mInfo.spanY = 1;
                mInfo.minSpanX = 4;
                mInfo.minSpanY = 1;
                mInfo.restored = true;
                break;
            case SIZE_LARGE:
                mInfo = new AppWidgetInfo(8101, 5);
                mInfo.spanX = 4;
                mInfo.spanY = 2;
                mInfo.minSpanX = 4;
                mInfo.minSpanY = 2;
                mInfo.restored = true;
                break;
        }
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
        return mContext.getResources().getString(R.string.flip_widget_label);
    }

    @Override
    public int getPreviewImage() {
        // The preview is chosen from the span: 2x2 and 4x1 have their own images, and every other
        // span, such as 4x2, falls through to the 4x2 image.
        if (mInfo.spanX == 2 && mInfo.spanY == 2)
            return R.drawable.widget_preview_flipwidget_2x2;
        else if (mInfo.spanX == 4 && mInfo.spanY == 1)
            return R.drawable.widget_preview_flipwidget_4x1;
        else
            return R.drawable.widget_preview_flipwidget_4x2;
    }

    @Override
    public int getWidgetLayout() {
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
        // Resizing is disabled; a different size means building another instance with another id.
        return AppWidgetProviderInfo.RESIZE_NONE;
    }
}
