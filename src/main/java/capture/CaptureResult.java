package capture;

import android.graphics.Bitmap;

/**
 * A view drawn into a bitmap on the main thread, for a thread that waits for it.
 */
public final class CaptureResult {
    public volatile Bitmap bitmap;
}
