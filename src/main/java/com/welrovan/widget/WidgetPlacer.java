/*
 * Runnable that turns a WidgetBinding's pending widget id into a host view, parked invisibly at
 * the drag layer's top-left corner and sized to the item's span.
 */
package com.welrovan.widget;

import android.appwidget.AppWidgetHostView;
import android.view.View;

import com.welrovan.DragLayer;

public final class WidgetPlacer implements Runnable {
    public final WidgetBinding target;

    public WidgetPlacer(WidgetBinding target) {
        this.target = target;
    }

    // Creates the widget view for the pending id and adds it, hidden, to the drag layer
    @Override
    public final void run() {
        WidgetBinding b = target;
        // Does nothing if onRecycle already deleted the id or it was consumed before.
        if (b.widgetId == -1) return;
        AppWidgetHostView widgetView = b.launcher.appWidgetHost.createView(b.launcher, b.widgetId, b.providerInfo);
        b.itemInfo.boundWidget = widgetView;
        // Clearing the id passes ownership to boundWidget, so onRecycle later frees it through the
        // view.
        b.widgetId = -1;
        widgetView.setVisibility(View.INVISIBLE);
        int[] size = b.launcher.workspace.estimateItemSize(b.itemInfo.spanX, b.itemInfo.spanY, true);
        DragLayer.LayoutParams lp = new DragLayer.LayoutParams(size[0], size[1]);
        lp.y = 0;
        lp.x = 0;
        lp.customPosition = true;
        widgetView.setLayoutParams(lp);
        b.launcher.dragLayer.addView(widgetView);
        // Retagging makes a later WidgetBinding on this host view reuse this info and its
        // preloaded widget.
        b.hostView.setTag(b.itemInfo);
    }
}
