package compat;

import android.app.WallpaperManager;
import android.content.Context;

/** Whether this device lets the app read and set its wallpaper. */
public final class ClickCallback {
    private ClickCallback() {
    }

    public static boolean isSupported(Context context) {
        return WallpaperManager.getInstance(context).isWallpaperSupported();
    }
}
