package asset;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import app.image.BitmapCallback;

/**
 * Hands decoded bitmaps to their callbacks on the main thread.
 */
public final class BitmapLoader {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private BitmapLoader() {
    }

    /** Posts bitmap (null when decoding failed) to callback on the main thread. */
    public static void postResult(BitmapCallback callback, Bitmap bitmap) {
        MAIN.post(() -> callback.onBitmapDecoded(bitmap));
    }
}
