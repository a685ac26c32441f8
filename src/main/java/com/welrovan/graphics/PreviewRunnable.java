/*
 * Runs one step of a preview session, chosen by mode: 0 tears it down and any other value renders
 * it. The provider posts the render to the loader thread and the teardown to the UI executor.
 * Rendering builds a themed context for the request's display and sets up a LauncherAppState sized
 * to that display with preview settings on its icon cache. It then runs PreviewLoader inline on
 * the current thread.
 */
package com.welrovan.graphics;

import android.app.WallpaperColors;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.WindowManager;

import com.welrovan.LauncherAppState;
import com.welrovan.LauncherConfig;
import com.t.launcher.cool.R;

import java.util.ArrayList;

import app.launcher.LauncherHelper;
import app.launcher.util.ResultHolder;
import app.databinding.WallpaperSetterContext;

public final class PreviewRunnable implements Runnable {
    public final int mode;
    public final PreviewRequest state;

    public PreviewRunnable(PreviewRequest previewRequest, int mode) {
        this.mode = mode;
        this.state = previewRequest;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        PreviewRequest previewRequest = this.state;
        // Mode 0 runs on release; any other mode renders the preview.
        switch (mode) {
            case 0:
                // Marks the request ready and its result loaded, then runs any queued runnables.
                // The list is detached before the loop, so this path runs each queued item once; a
                // null list means nothing was queued.
                previewRequest.ready = true;
                ResultHolder resultHolder = previewRequest.result;
                resultHolder.loaded = true;
                ArrayList arrayList = resultHolder.items;
                if (arrayList != null) {
                    resultHolder.items = null;
                    int size = arrayList.size();
                    for (int index = 0; index < size; index++) {
                        ((Runnable) arrayList.get(index)).run();
                    }
                    return;
                }
                return;
            default:
                WallpaperColors wallpaperColors = previewRequest.colors;
                Context context = previewRequest.context;
                // When wallpaper colours are present, the preview uses a context bound to the
                // request's display; otherwise the request's own context is used as it is.
                if (wallpaperColors != null) {
                    Context displayContext = context.createDisplayContext(previewRequest.display);
                    if (LauncherConfig.useSurface) {
                        androidx.core.view.accessibility.PreviewDisplayContext.of(displayContext);
                    }
                    context = displayContext;
                }
                ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, R.style.Launcher_Wallpaper);
                ListAppsPage listAppsPage = new ListAppsPage(contextThemeWrapper);
                LauncherAppState launcherAppState = (LauncherAppState) LauncherAppState.loader.getDataStore(listAppsPage);
                Point point = new Point();
                // "window" is Context.WINDOW_SERVICE.
                Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
                try {
                    // getRealSize gives the full display size. If it throws an Error, getSize is
                    // used instead.
                    defaultDisplay.getRealSize(point);
                } catch (Error unused) {
                    defaultDisplay.getSize(point);
                }
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                // Both the full display size and the resource display metrics are passed in.
                launcherAppState.init(listAppsPage, 1, 1000, point.x, point.y, displayMetrics.widthPixels, displayMetrics.heightPixels);
                LauncherHelper helper = LauncherHelper.getInstance(contextThemeWrapper);
                boolean themedIconsEnabled = helper.isThemedIconEnabled();
                // The theme package follows the themed-icons setting and uses the same two
                // packages that GridCustomizationsProvider writes for "/set_icon_themed".
                launcherAppState.iconCache.setThemePackage(themedIconsEnabled ? "com.welrovan.theme.wallpaper_adapter" : "com.t.launcher.androidL");
                launcherAppState.iconCache.themeChanged = true;
                // The cache is marked theme-changed and in preview mode before loading starts.
                launcherAppState.iconCache.isPreview = true;
                // This call is synchronous, so the runnable finishes only after the loader
                // returns.
                new PreviewLoader(previewRequest, launcherAppState, new WallpaperSetterContext(), listAppsPage).run();
                return;
        }
    }
}
