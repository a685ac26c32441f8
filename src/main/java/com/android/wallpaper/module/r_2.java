package com.android.wallpaper.module;

/** Told how setting a wallpaper ended; the error is null when there is nothing more to say. */
public interface r_2 {
    void onSuccess();

    void onError(Throwable error);
}
