/*
 * Reads the device's built-in wallpaper as a stream of PNG bytes. It holds the application context
 * when there is one. The drawable is fetched anew on each openStream call, so the asset keeps no
 * image between reads.
 */
package image;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import app.image.ImageSource;

/** The wallpaper the device ships with. */
public class BuiltInAsset extends ImageSource {
    public final Context context;

    public BuiltInAsset(Context context) {
        // Falls back to the given context itself when getApplicationContext returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public InputStream openStream() {
        Drawable drawable = WallpaperManager.getInstance(context).getBuiltInDrawable();
        // A null drawable also fails this test, so a missing or non-bitmap built-in wallpaper
        // yields no stream.
        if (!(drawable instanceof BitmapDrawable)) {
            return null;
        }
        // PNG is lossless, so the quality argument has no effect. The whole encoded image sits in
        // memory before it is wrapped as a stream.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ((BitmapDrawable) drawable).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        return new ByteArrayInputStream(out.toByteArray());
    }
}
