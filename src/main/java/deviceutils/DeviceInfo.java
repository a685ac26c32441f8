package deviceutils;

import android.os.Build;

/**
 * What this device needs: the old wallpaper API where the new one misbehaves (before Android N).
 */
public final class DeviceInfo {
    public static final boolean useCompatWallpaperApi = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;

    private DeviceInfo() {
    }
}
