package com.android.wallpaper.module;

import android.graphics.Bitmap;

/** Receives a wallpaper bitmap decoded for setting, or the out-of-memory error that stopped it. */
public interface HandleKeyListener {
    void onBitmapDecoded2(Bitmap bitmap);

    void onOutOfMemory(OutOfMemoryError error);
}
