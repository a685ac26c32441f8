/*
 * Wraps the system WallpaperManager in one process-wide instance that is picked by API level. From
 * API 24 the subclass is used; below that, this base class is used. Its setters ignore the which
 * and allowBackup arguments, getWallpaperFile returns null and getWallpaperId returns -1.
 */
package wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

public class WallpaperManagerCompat {
    public static final Object lock = new Object();
    public static WallpaperManagerCompat instance = null;

    public final WallpaperManager wallpaperManager;

    public WallpaperManagerCompat(Context context) {
        this.wallpaperManager = (WallpaperManager)context.getSystemService("wallpaper");
    }

    public static WallpaperManagerCompat getInstance(Context context) {
        // Holding the lock means that threads racing on the first call still create only one
        // instance.
        synchronized (lock) {
            if (instance == null) {
                if (Build.VERSION.SDK_INT >= 24) {
                    // Built from the application context, so the instance does not hold an
                    // activity.
                    instance = new WallpaperManagerCompatApi24(context.getApplicationContext());
                } else {
                    instance = new WallpaperManagerCompat(context.getApplicationContext());
                }
            }
            return instance;
        }
    }

    public int setBitmap(Bitmap bitmap, int which, boolean allowBackup) throws IOException {
        wallpaperManager.setBitmap(bitmap);
        // The one-argument setBitmap returns nothing, so 1 is returned as a fixed result.
        return 1;
    }

    public int setStream(InputStream stream, boolean allowBackup, int which) throws IOException {
        // Like setBitmap, this applies the stream to the default target and always returns 1.
        wallpaperManager.setStream(stream);
        return 1;
    }

    public ParcelFileDescriptor getWallpaperFile(int which) {
        // Per-target files cannot be read through this class, so callers always get null.
        return null;
    }

    public int getWallpaperId(int which) {
        return -1;
    }
}
