package com.welrovan;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;

/**
 * A widget picked to be added from the widget list, until it is bound and placed. itemType is 4
 * for a system widget and 5 for one of the launcher's own widgets.
 */
public class LauncherAppWidgetInfo extends PendingAddItemInfo {

    public ComponentName provider;

    public AppWidgetProviderInfo providerInfo;

    public int minWidth;

    public int minHeight;

    public int previewImage;

    public int widgetFlags;

    /** The options the widget is bound with, or null for the defaults. */
    public Bundle bindOptions;

    /** A view of the widget made ahead of the drop, reused when the drop happens. */
    public AppWidgetHostView boundWidget;

    public AppWidgetHostView hostView;

    public LauncherAppWidgetInfo() {
        itemType = 4;
    }

    /** A system widget about to be added, from its provider (its minimum size and preview). */
    public LauncherAppWidgetInfo(Context context, AppWidgetProviderInfo providerInfo) {
        itemType = 4;
        this.providerInfo = providerInfo;
        provider = providerInfo.provider;
        minWidth = providerInfo.minWidth;
        minHeight = providerInfo.minHeight;
        previewImage = providerInfo.previewImage;
    }
}
