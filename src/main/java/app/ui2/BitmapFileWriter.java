/*
 * Acts as a Glide target that saves a loaded drawable to a file as PNG. Only BitmapDrawable
 * results are written. When the launcher app state has an icon cache, the bitmap is first passed
 * through LauncherConfig.createIconBitmap, and the original is kept if that throws or returns
 * null. Any failure while writing is swallowed, so callers get no signal of success. onLoadCleared
 * does nothing because the target keeps no reference to the drawable.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.welrovan.Launcher;
import com.welrovan.LauncherAppState;
import com.welrovan.LauncherConfig;

import java.io.File;
import java.io.FileOutputStream;

public final class BitmapFileWriter extends CustomTarget<Drawable> {
    public final Context context;
    public final File file;

    public BitmapFileWriter(Launcher launcher, File file) {
        super();
        context = launcher;
        this.file = file;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        Drawable drawable = (Drawable) resource;
        File dest = file;
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            Context localContext = context;
            Bitmap processed = null;
            // The icon processing runs only when an icon cache exists.
            if (LauncherAppState.getInstance(localContext).iconCache != null) {
                try {
                    BitmapDrawable wrapped = new BitmapDrawable(bitmap);
                    processed = LauncherConfig.createIconBitmap(wrapped, localContext);
                } catch (Exception e) {
                    // keep the original bitmap
                }
            }
            if (processed != null) {
                bitmap = processed;
            }
            if (bitmap != null) {
                FileOutputStream fos = null;
                try {
                    // Parent directories are created only for a new file; an existing file is
                    // truncated and overwritten by the stream.
                    if (!dest.exists()) {
                        dest.getParentFile().mkdirs();
                        dest.createNewFile();
                    }
                    fos = new FileOutputStream(dest);
                    // PNG is lossless, so the quality argument of 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                    // writing the file is best effort
                } finally {
                    try {
                        // Closing again in finally covers an exception thrown before the close in
                        // the try block.
                        com.bumptech.glide.d_2.closeQuietly(fos);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
