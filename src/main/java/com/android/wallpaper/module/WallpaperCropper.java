package com.android.wallpaper.module;

import android.graphics.Rect;

import app.image.BitmapCallback;
import app.image.ImageSource;

/** Cuts a region out of a wallpaper image and scales it, off the main thread. */
public interface WallpaperCropper {
    void cropAndScaleBitmap(ImageSource asset, float scale, Rect crop, boolean adjustForRtl, BitmapCallback callback);
}
