package fileutil;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;

/**
 * Sets a theme's wallpaper: a drawable of the theme package (its resources) becomes the system
 * wallpaper as it is stored, without scaling.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** Sets the drawable resId of resources as the wallpaper; a failed read or write throws. */
    public static void setWallpaper(Context context, Resources resources, int resId) throws IOException {
        try (InputStream in = resources.openRawResource(resId)) {
            WallpaperManager.getInstance(context).setStream(in);
        }
    }
}
