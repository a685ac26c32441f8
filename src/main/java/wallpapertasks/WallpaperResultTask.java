package wallpapertasks;

import android.graphics.Bitmap;

import com.android.wallpaper.module.ScaledBitmapCallback;

/**
 * Hands the result of scaling a wallpaper to its callback (posted to the main thread): kind 10
 * the scaled bitmap, 11 the error that stopped it.
 */
public final class WallpaperResultTask implements Runnable {
    public final int kind;
    public final ScaledBitmapCallback callback;
    public final Object result;

    public WallpaperResultTask(int kind, ScaledBitmapCallback callback, Object result) {
        this.kind = kind;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        if (callback == null) {
            return;
        }
        if (kind == 10) {
            callback.onBitmapCropped((Bitmap) result);
        } else {
            callback.onError((Throwable) result);
        }
    }
}
