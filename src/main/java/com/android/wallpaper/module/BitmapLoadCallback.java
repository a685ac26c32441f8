/*
 * Receives the result of a bitmap decode and either reports an error to the wallpaper-set callback
 * or starts a WallpaperApplyOrUnzipTask with the bitmap and the stored setter context, wallpaper
 * info and destination. The fields are fixed at construction and read again on each decode
 * callback.
 */
package com.android.wallpaper.module;

import android.graphics.Bitmap;

import app.databinding.WallpaperSetterContext;
import app.image.BitmapCallback;
import app.launcher.LauncherHelper;
import com.android.wallpaper.model.WallpaperInfo;

public final class BitmapLoadCallback implements BitmapCallback, HandleKeyListener {
    public final WallpaperSetterContext setterContext;
    public final SetWallpaperCallback callback;
    public final WallpaperInfo wallpaperInfo;
    public final int destination;

    public BitmapLoadCallback(WallpaperSetterContext setterContext, WallpaperInfo wallpaperInfo, int destination, LauncherHelper callback) {
        this.setterContext = setterContext;
        this.wallpaperInfo = wallpaperInfo;
        this.destination = destination;
        this.callback = callback;
    }

    /**
     * Builds the same state as the other constructor; only the parameter order differs.
     */
    public BitmapLoadCallback(WallpaperSetterContext setterContext, LauncherHelper callback, WallpaperInfo wallpaperInfo, int destination) {
        this.setterContext = setterContext;
        this.callback = callback;
        this.wallpaperInfo = wallpaperInfo;
        this.destination = destination;
    }

    @Override
    public void onBitmapDecoded(Bitmap bitmap) {
        // A null decode result is reported as an error with no throwable, and no task is started.
        if (bitmap == null) {
            this.callback.onError(null);
        } else {
            WallpaperSetterContext setterContext = this.setterContext;
            WallpaperInfo wallpaperInfo = this.wallpaperInfo;
            int destination = this.destination;
            SetWallpaperCallback callback = this.callback;
            (new WallpaperApplyOrUnzipTask(setterContext, wallpaperInfo, bitmap, destination, callback)).execute(new Void[0]);
        }

    }

    /**
     * Unlike onBitmapDecoded, this passes the bitmap on with no null check.
     */
    @Override
    public void onBitmapDecoded2(Bitmap bitmap) {
        WallpaperSetterContext setterContext = this.setterContext;
        WallpaperInfo wallpaperInfo = this.wallpaperInfo;
        int destination = this.destination;
        SetWallpaperCallback callback = this.callback;
        (new WallpaperApplyOrUnzipTask(setterContext, wallpaperInfo, bitmap, destination, callback)).execute(new Void[0]);
    }

    /**
     * Running out of memory while decoding is forwarded as the error itself.
     */
    @Override
    public void onOutOfMemory(OutOfMemoryError error) {
        this.callback.onError(error);
    }
}
