package com.google.android.gms.internal.ads;

import android.app.WallpaperManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * The app's wallpaper calls for systems before Android 7 (no home/lock flags), parked under this
 * name (not a library class): q sets the image stream as the wallpaper, B then drops the
 * wallpaper the manager holds loaded so the next read gets the new one.
 */
public final class a_2 {

    private a_2() {
    }

    public static void q(WallpaperManager manager, InputStream stream) throws IOException {
        manager.setStream(stream);
    }

    public static void B(WallpaperManager manager, InputStream stream) {
        manager.forgetLoadedWallpaper();
    }
}
