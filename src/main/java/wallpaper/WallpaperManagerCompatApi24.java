/*
 * Wallpaper wrapper for API 24 and later, which passes the which target and the backup flag on.
 * The setters delegate to WallpaperSetter, and the file and id queries call WallpaperManager
 * directly.
 */
package wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import app.image.WallpaperSetter;

public final class WallpaperManagerCompatApi24 extends WallpaperManagerCompat {

    public WallpaperManagerCompatApi24(Context context) {
        super(context);
    }

    @Override
    public int setBitmap(Bitmap bitmap, int which, boolean allowBackup) throws IOException {
        return WallpaperSetter.setBitmap(wallpaperManager, bitmap, allowBackup, which);
    }

    @Override
    public int setStream(InputStream stream, boolean allowBackup, int which) throws IOException {
        return WallpaperSetter.setStream(wallpaperManager, stream, allowBackup, which);
    }

    @Override
    public ParcelFileDescriptor getWallpaperFile(int which) {
        // Any exception is logged and turned into null, which matches what the base class returns.
        try {
            return wallpaperManager.getWallpaperFile(which);
        } catch (Exception e) {
            Log.e("WallpaperMgrCompatVN", "Exception on getWallpaperFile", e);
            return null;
        }
    }

    @Override
    public int getWallpaperId(int which) {
        // Unlike getWallpaperFile, exceptions thrown here are not caught.
        return wallpaperManager.getWallpaperId(which);
    }
}
