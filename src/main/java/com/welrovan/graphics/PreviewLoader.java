/*
 * Loads the saved desktop with the loader's own steps, then posts render to the UI executor, which
 * builds a layout of icon views from dataModel and hands it to the request's
 * SurfaceControlViewHost. Only first-screen and dock items are drawn, and the dock gets one extra
 * row below the grid.
 */
package com.welrovan.graphics;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welrovan.DeviceProfile;
import com.welrovan.ItemInfo;
import com.welrovan.ItemInfo2;
import com.welrovan.LauncherAppState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.databinding.WallpaperSetterContext;
import app.launcher.util.LauncherExecutors;
import app.loader2.LauncherResolver;

/**
 * Loads the saved desktop in the preview's own context (no launcher to bind to) and draws its
 * first page and dock onto the surface the picker showed, on the main thread.
 */
public final class PreviewLoader extends LauncherResolver {
    public final PreviewRequest request;
    public final ListAppsPage previewContext;

    public PreviewLoader(PreviewRequest request, LauncherAppState appState, WallpaperSetterContext dataModel,
            ListAppsPage previewContext) {
        super(appState, appState.model.loaderInfo, dataModel, new WeakReference(null));
        this.request = request;
        this.previewContext = previewContext;
    }

    @Override
    public void run() {
        loadWorkspace();
        // Views are built on the main thread, so drawing is posted only after loadWorkspace has
        // returned on the thread running this task.
        LauncherExecutors.uiExecutor.execute(this::render);
    }

    /** Places each icon of the first page and the dock in its cell; the dock is the last row. */
    public void render() {
        if (request.ready || request.surfaceView == null) {
            return;
        }
        DeviceProfile grid = (DeviceProfile) appState.dispatcher.target;
        // One row more than numRows holds the dock: a 1080 by 2000 request on a 4 by 5 grid gives
        // cells of 270 by 333 pixels (2000 / 6).
        int cellWidth = request.width / Math.max(1, grid.numColumns);
        int cellHeight = request.height / (grid.numRows + 1);
        ArrayList screens = (ArrayList) dataModel.workspaceScreens;
        long firstScreen = screens.isEmpty() ? 0 : (Long) screens.get(0);
        LauncherPreviewRenderer$LauncherPreviewLayout root =
                new LauncherPreviewRenderer$LauncherPreviewLayout(previewContext, null);
        for (Object o : (ArrayList) dataModel.workspaceItems) {
            ItemInfo2 item = (ItemInfo2) o;
            boolean onDock = item.container == -101L;
            // Container -101 is the dock and -100 the desktop; only ItemInfo items carry the icon
            // bitmap, and desktop items count only on the first screen (screen 0 when no screens
            // were loaded).
            if (!(item instanceof ItemInfo) || !(onDock || item.container == -100L && item.screenId == firstScreen)) {
                continue;
            }
            ImageView icon = new ImageView(previewContext);
            icon.setImageBitmap(((ItemInfo) item).icon);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cellWidth, cellHeight);
            // On the dock screenId gives the slot: slot 5 on 4 columns lands in column 1, 270
            // pixels in, on row numRows, 1665 pixels down.
            params.leftMargin = (onDock ? (int) item.screenId % grid.numColumns : item.cellX) * cellWidth;
            params.topMargin = (onDock ? grid.numRows : item.cellY) * cellHeight;
            root.addView(icon, params);
        }
        // The layout has no window, so it is measured and laid out here at the exact request size
        // before the host takes it.
        root.measure(View.MeasureSpec.makeMeasureSpec(request.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(request.height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, request.width, request.height);
        request.surfaceView.setView(root, request.width, request.height);
    }
}
