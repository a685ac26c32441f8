/*
 * Drop target for a widget host view. It takes the widget's LauncherAppWidgetInfo from the view's
 * tag. On configure it computes AppWidgetManager size options from the item's span minus the
 * default widget padding. Widgets with a configure activity just store these options; otherwise a
 * DispatchRunnable is posted and a WidgetPlacer is prepared. onRecycle undoes this: it unregisters
 * from the drag controller, cancels both runnables and deletes any pending or preloaded widget id.
 */
package com.welrovan.widget;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import app.dispatch2.DispatchRunnable;

import com.welrovan.DragController;
import com.welrovan.DragOverlayView;
import com.welrovan.DropTarget;
import com.welrovan.ItemTag;
import com.welrovan.Launcher;
import com.welrovan.LauncherAppWidgetProviderInfo;
import com.welrovan.LauncherAppWidgetInfo;

public final class WidgetBinding implements DropTarget {
    public final Launcher launcher;
    public final Handler handler;
    public final View hostView;
    public final LauncherAppWidgetInfo itemInfo;
    public LauncherAppWidgetProviderInfo providerInfo;
    public WidgetPlacer pendingPlacer = null;
    public DispatchRunnable pendingConfig = null;
    /**
     * -1 means no widget id is pending; onRecycle and WidgetPlacer both reset it after deleting or
     * consuming the id.
     */
    public int widgetId = -1;

    public WidgetBinding(Launcher launcher, View hostView) {
        this.launcher = launcher;
        // A Handler built without arguments uses the constructing thread's looper, so this must be
        // built on a looper thread.
        this.handler = new Handler();
        this.hostView = hostView;
        // The tag is either an existing LauncherAppWidgetInfo or an ItemTag whose providerInfo seeds a
        // new one. Any other tag throws ClassCastException.
        if (hostView.getTag() instanceof LauncherAppWidgetInfo) {
            this.itemInfo = (LauncherAppWidgetInfo) hostView.getTag();
        } else {
            this.itemInfo = new LauncherAppWidgetInfo(launcher, ((ItemTag) hostView.getTag()).providerInfo);
        }
    }

    @Override
    public void onRecycle() {
        Launcher launcher = this.launcher;
        launcher.dragController.listeners.remove(this);
        handler.removeCallbacks(pendingConfig);
        handler.removeCallbacks(pendingPlacer);
        //delete pending id
        if (widgetId != -1) {
            launcher.appWidgetHost.deleteAppWidgetId(widgetId);
            widgetId = -1;
        }
        //remove the preloaded widget view and delete its id
        final LauncherAppWidgetInfo info = itemInfo;
        // boundWidget is the invisible view WidgetPlacer added to the drag layer; its id is freed
        // along with it.
        if (info.boundWidget != null) {
            launcher.dragLayer.removeView(info.boundWidget);
            launcher.appWidgetHost.deleteAppWidgetId(info.boundWidget.getAppWidgetId());
            info.boundWidget = null;
        }
    }

    @Override
    public void configure(DragController dragController, Object ext) {
        final LauncherAppWidgetInfo info = itemInfo;
        // If the item's provider info is another type, the field keeps its earlier value, null at
        // first.
        if (info.providerInfo instanceof LauncherAppWidgetProviderInfo)
            providerInfo = (LauncherAppWidgetProviderInfo) info.providerInfo;

        // Custom providers get no size options at all.
        if (providerInfo == null || !providerInfo.custom) {
            Rect span = new Rect();
            DragOverlayView.getWidgetSizeRanges(launcher, info.spanX, info.spanY, span);
            Rect padding = AppWidgetHostView.getDefaultPaddingForWidget(launcher, info.provider, null);
            final float density = launcher.getResources().getDisplayMetrics().density;
            // Pixels are converted to dips, e.g. 8 + 8 px of padding at density 2.0 gives 8 dips.
            int xPaddingDips = (int) ((padding.left + padding.right) / density);
            int yPaddingDips = (int) ((padding.top + padding.bottom) / density);
            Bundle options = new Bundle();
            // The span rect carries minimum sizes in left and top and maximum sizes in right and
            // bottom, e.g. span.left 160 minus 8 gives a minimum width of 152.
            options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, span.left - xPaddingDips);
            options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, span.top - yPaddingDips);
            options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, span.right - xPaddingDips);
            options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, span.bottom - yPaddingDips);
            if (info.providerInfo.configure != null) {
                info.bindOptions = options;
            } else {
                pendingConfig = new DispatchRunnable(this, options, false, 28);
                pendingPlacer = new WidgetPlacer(this);
                // Only the DispatchRunnable is posted here; the placer is just stored so onRecycle
                // can cancel it.
                handler.post(pendingConfig);
            }
        }
    }
}
