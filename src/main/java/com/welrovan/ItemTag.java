package com.welrovan;

import android.appwidget.AppWidgetProviderInfo;

/**
 * The tag of a widget entry in the edit-mode widget list and the widget picker: the launcher's own
 * widget (providerInfoItem, itemType 5) or a system widget's provider (providerInfo), with the
 * span it takes on the workspace.
 */
public final class ItemTag extends PendingAddItemInfo {
    public AppWidgetInfo providerInfoItem;
    public AppWidgetProviderInfo providerInfo;
}
