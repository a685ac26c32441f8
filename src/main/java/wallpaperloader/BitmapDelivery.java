package wallpaperloader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/**
 * Hands a bitmap loaded off the main thread to its consumer on the main thread.
 */
public final class BitmapDelivery {

    private BitmapDelivery() {
    }

    public static void deliver(BitmapConsumer consumer, Bitmap bitmap) {
        if (consumer != null) {
            new Handler(Looper.getMainLooper()).post(() -> consumer.onBitmapLoaded(bitmap));
        }
    }
}
