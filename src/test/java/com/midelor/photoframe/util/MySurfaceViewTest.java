/*
 * Checks that the photo panel keeps the crop mask covered after a drag. The test writes a 400x200
 * PNG into the cache and gives it to a panel laid out at 300x300 with a 100x150 mask. It then
 * checks photoBounds against maskRect three times: after loading, during a drag that pulls the
 * photo off the mask, and after the finger lifts.
 */
package com.midelor.photoframe.util;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import callback.ClickCallback;

/**
 * The crop screens' photo panel (CropPhotoActivity gives it ClickCallback 23): the picked photo
 * covers the frame area, and after the finger drags it away the panel puts it back, so the crop
 * never has an empty corner.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MySurfaceViewTest {

    /**
     * Each edge gets half a pixel of slack, so float rounding in the panel's scaling does not fail
     * the check; a photo.left of 0.3 against a mask.left of 0 still counts as covered.
     */
    private static boolean covers(RectF photo, RectF mask) {
        return photo.left <= mask.left + 0.5f && photo.top <= mask.top + 0.5f
                && photo.right >= mask.right - 0.5f && photo.bottom >= mask.bottom - 0.5f;
    }

    private static void touch(MySurfaceView panel, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // onTouchEvent is called directly, skipping view dispatch, and recycle then hands the
        // pooled event back.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        panel.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void draggedPhotoComesBackOverTheFrameArea() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "picked.png");
        Bitmap picked = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MySurfaceView panel = new MySurfaceView(context, null);
        // The mask size is set before layout and setPhoto, so both already see it.
        panel.maskWidth = 100;
        panel.maskHeight = 150;
        panel.layout(0, 0, 300, 300);
        panel.callback = new ClickCallback(23);
        panel.setPhoto(Uri.fromFile(file));
        assertTrue(covers(panel.photoBounds(), panel.maskRect));

        touch(panel, MotionEvent.ACTION_DOWN, 150, 150);
        // The finger moves 400 px left and 110 px up, farther than the panel is wide, and the next
        // assertion expects the mask to be exposed while the finger is still down.
        touch(panel, MotionEvent.ACTION_MOVE, -250, 40);
        assertTrue(!covers(panel.photoBounds(), panel.maskRect));
        // UP lands where the last MOVE ended, so any snap back comes from the panel's release
        // handling and not from more movement.
        touch(panel, MotionEvent.ACTION_UP, -250, 40);
        assertTrue(covers(panel.photoBounds(), panel.maskRect));
    }
}
