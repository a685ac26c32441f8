package com.welrovan;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.os.Parcel;

import com.welrovan.widget.CustomAppWidget;

/**
 * A widget the launcher can add: an installed provider, or one of the launcher's own widgets
 * (custom), which draws itself in the launcher and has no provider of its own.
 */
public class LauncherAppWidgetProviderInfo extends AppWidgetProviderInfo {
    public boolean custom;
    public CustomAppWidget customWidget;

    public LauncherAppWidgetProviderInfo() {
    }

    public LauncherAppWidgetProviderInfo(Parcel in) {
        super(in);
    }

    /** One of the launcher's own widgets, named after its class in the launcher's package. */
    public static LauncherAppWidgetProviderInfo fromCustomWidget(Context context, CustomAppWidget widget) {
        LauncherAppWidgetProviderInfo info = new LauncherAppWidgetProviderInfo();
        info.custom = true;
        info.customWidget = widget;
        info.provider = new ComponentName(context.getPackageName(), widget.getClass().getName());
        info.label = widget.getLabel();
        info.previewImage = widget.getPreviewImage();
        info.icon = widget.getIcon();
        info.initialLayout = widget.getWidgetLayout();
        info.resizeMode = widget.getResizeMode();
        return info;
    }

    /** An installed provider, copied so the launcher can mark it. */
    public static LauncherAppWidgetProviderInfo fromProviderInfo(Context context, AppWidgetProviderInfo source) {
        Parcel parcel = Parcel.obtain();
        source.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        LauncherAppWidgetProviderInfo info = new LauncherAppWidgetProviderInfo(parcel);
        parcel.recycle();
        return info;
    }
}
