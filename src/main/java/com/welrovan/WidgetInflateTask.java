/*
 * Runs only if the edit-mode pager is still at pendingAction 1. It creates the host view for the
 * pending widget id, stores it on the widget item, and advances pendingAction to 2. It then adds
 * the view to the drag layer, invisible, at the size the workspace estimates for the widget's
 * span.
 */
package com.welrovan;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;

public final class WidgetInflateTask implements Runnable {
    public final EditModePagedView editModePagedView;
    public final AppWidgetProviderInfo providerInfo;
    public final LauncherAppWidgetInfo widgetItem;

    public WidgetInflateTask(EditModePagedView editModePagedView, AppWidgetProviderInfo appWidgetProviderInfo, LauncherAppWidgetInfo launcherAppWidgetInfo) {
        this.editModePagedView = editModePagedView;
        this.providerInfo = appWidgetProviderInfo;
        this.widgetItem = launcherAppWidgetInfo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        EditModePagedView editModePagedView = this.editModePagedView;
        // Any other pendingAction value stops here. Setting the value to 2 below keeps a second
        // run from creating another view.
        if (editModePagedView.pendingAction != 1) {
            return;
        }
        AppWidgetHostView createView = editModePagedView.launcher.appWidgetHost.createView(editModePagedView.getContext(), editModePagedView.pendingAppWidgetId, this.providerInfo);
        LauncherAppWidgetInfo launcherAppWidgetInfo = this.widgetItem;
        launcherAppWidgetInfo.hostView = createView;
        editModePagedView.pendingAction = 2;
        // 4 is View.INVISIBLE, so the view takes part in layout at its size but is not drawn.
        createView.setVisibility(4);
        int[] size = editModePagedView.launcher.workspace.estimateItemSize(launcherAppWidgetInfo.spanX, launcherAppWidgetInfo.spanY, false);
        DragLayer.LayoutParams layoutParams = new DragLayer.LayoutParams(size[0], size[1]);
        layoutParams.y = 0;
        layoutParams.x = 0;
        // customPosition with x and y set to 0 places the view at the drag layer's top-left
        // corner.
        layoutParams.customPosition = true;
        createView.setLayoutParams(layoutParams);
        editModePagedView.launcher.dragLayer.addView(createView);
    }
}
