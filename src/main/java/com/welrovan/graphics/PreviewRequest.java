package com.welrovan.graphics;

import android.app.WallpaperColors;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Display;
import android.view.SurfaceControlViewHost;

import com.welrovan.LauncherConfig;

import java.util.concurrent.ExecutionException;

import app.launcher.util.LauncherExecutors;
import app.launcher.util.ResultHolder;

/**
 * One preview the picker asked for through GridCustomizationsProvider: the client's window token,
 * display and wallpaper colours, and the surface the preview is drawn on (API 30 and up).
 * result holds what runs once the preview is released.
 */
public final class PreviewRequest {
    public final Context context;
    public final IBinder binder;
    public final Display display;
    public final WallpaperColors colors;
    public final int width;
    public final int height;
    public final SurfaceControlViewHost surfaceView;
    public final ResultHolder result = new ResultHolder();
    public boolean ready;

    public PreviewRequest(Context context, Bundle bundle) throws ExecutionException, InterruptedException {
        this.context = context;
        this.colors = bundle.getParcelable("wallpaper_colors");
        this.binder = bundle.getBinder("host_token");
        this.width = bundle.getInt("width");
        this.height = bundle.getInt("height");
        DisplayManager displays = context.getSystemService(DisplayManager.class);
        this.display = displays.getDisplay(bundle.getInt("display_id"));
        if (LauncherConfig.useSurface) {
            this.surfaceView = LauncherExecutors.uiExecutor.submit(() -> new SurfaceControlViewHost(context,
                    displays.getDisplay(Display.DEFAULT_DISPLAY), binder)).get();
        } else {
            this.surfaceView = null;
        }
    }
}
