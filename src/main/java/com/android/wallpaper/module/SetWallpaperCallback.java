package com.android.wallpaper.module;

/** Told how setting a wallpaper ended; the error is null when there is nothing more to say. */
public interface SetWallpaperCallback {
    void onSuccess();

    void onError(Throwable error);
}
