package com.google.android.gms.internal.ads;

import android.app.WallpaperManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * The app's wallpaper calls for systems before Android 7 (no home/lock flags), parked in this
 * package (not a library class): setStream sets the image stream as the wallpaper,
 * forgetLoadedWallpaper then drops the wallpaper the manager holds loaded so the next read gets
 * the new one.
 */
public final class WallpaperCompat {

    private WallpaperCompat() {
    }

    public static void setStream(WallpaperManager manager, InputStream stream) throws IOException {
        manager.setStream(stream);
    }

    public static void forgetLoadedWallpaper(WallpaperManager manager, InputStream stream) {
        manager.forgetLoadedWallpaper();
    }
}
