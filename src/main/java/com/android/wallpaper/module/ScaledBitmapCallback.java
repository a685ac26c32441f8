package com.android.wallpaper.module;

import android.graphics.Bitmap;

/** Told the result of scaling a cropped wallpaper on the main thread. */
public interface ScaledBitmapCallback {
    void onBitmapCropped(Bitmap bitmap);

    void onError(Throwable error);
}
