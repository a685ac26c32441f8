package image;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;

import app.image.ImageSource;
import wallpaper.WallpaperManagerCompat;

/**
 * The wallpaper set now on the home (which 1) or lock (which 2) screen: read from its file when
 * the wallpaper manager hands one out, else from the drawable it shows.
 */
public class WallpaperManagerAsset extends ImageSource {
    public WallpaperManager wallpaperManager;
    public WallpaperManagerCompat wallpaperManagerCompat;
    public int which;
    /** The wallpaper's file as read when the asset was made; null when none was handed out. */
    public ParcelFileDescriptor wallpaper;

    @Override
    public InputStream openStream() {
        ParcelFileDescriptor file = wallpaperManagerCompat == null ? null : wallpaperManagerCompat.getWallpaperFile(which);
        if (file != null) {
            return new FileInputStream(file.getFileDescriptor());
        }
        Drawable drawable;
        try {
            drawable = wallpaperManager.getDrawable();
        } catch (RuntimeException e) {
            drawable = wallpaperManager.getBuiltInDrawable();
        }
        if (!(drawable instanceof BitmapDrawable)) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ((BitmapDrawable) drawable).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        return new ByteArrayInputStream(out.toByteArray());
    }
}
