/*
 * Runnable that renders a view into a new ARGB bitmap, stores it in result.bitmap and marks latch
 * done afterwards.
 */
package viewcapture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import capture.CaptureResult;
import com.bumptech.glide.manager.MainThreadLatch;

/**
 * Draws a view into a bitmap on the main thread (result), then wakes the thread waiting on latch.
 */
public final class ViewCaptureTask implements Runnable {
    public final View view;
    public final CaptureResult result;
    public final MainThreadLatch latch;

    public ViewCaptureTask(View view, CaptureResult result, MainThreadLatch latch) {
        this.view = view;
        this.result = result;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            // A view that has not been laid out has width 0, which createBitmap rejects, so it is
            // captured as 1 pixel instead.
            int width = Math.max(1, view.getWidth());
            int height = Math.max(1, view.getHeight());
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            result.bitmap = bitmap;
        } finally {
            // Runs in finally so the latch is released even if drawing throws; in that case
            // result.bitmap is not set here.
            latch.markDone();
        }
    }
}
