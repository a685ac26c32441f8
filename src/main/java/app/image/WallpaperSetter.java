package app.image;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;

/** The wallpaper calls of API 24 that take the target screens and the backup flag. */
public final class WallpaperSetter {

    /** Sets the whole bitmap on the screens in which; returns the new wallpaper's id. */
    public static int setBitmap(WallpaperManager manager, Bitmap bitmap, boolean allowBackup, int which) throws IOException {
        return manager.setBitmap(bitmap, null, allowBackup, which);
    }

    /** Sets the image read from the stream on the screens in which; returns the new wallpaper's id. */
    public static int setStream(WallpaperManager manager, InputStream stream, boolean allowBackup, int which) throws IOException {
        return manager.setStream(stream, null, allowBackup, which);
    }
}
