/*
 * These tests drive the wallpaper cropper under Robolectric with native graphics, feeding it
 * single-colour PNG files written to the app's cache directory. Each test first sets up
 * KKStoreTabHostActivity before any cropper is built. The crop runs off the main thread, so the
 * tests repeatedly sleep and then idle the main looper until the cropper finishes or its loading
 * view goes away. Results are read from the shadowed WallpaperManager's system bitmap, from the
 * cropper's result code and from its view state.
 */
package com.welrovan.lib.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.android.wallpaper.module.o_2;
import com.t.launcher.cool.R;

import model.WallpaperItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Wallpapers (job 16): from the store's wallpaper tab, a picture picked in the gallery opens in
 * the cropper, and "set" crops it on its own thread, sets the crop as the wallpaper and closes
 * the cropper with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperCropperActivityTest {

    /**
     * Follows the whole path from the tab through the gallery result to the cropper, rather than
     * building the cropper from a hand-made intent.
     */
    @Test
    public void setCropsThePickedPictureIntoTheWallpaper() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picture = picture(app, "beach.png", Color.BLUE);
        // The store measures the screen that the cropper sizes the picture and the crop by.
        Robolectric.buildActivity(KKStoreTabHostActivity.class).setup();
        // The wallpaper tab's local page: its first tile opens the gallery, whose picture goes to
        // the cropper.
        WallpaperTabActivity tab = Robolectric.buildActivity(WallpaperTabActivity.class).setup().visible().get();
        tab.selectTab(1);
        // Runs the work the tab change posted, so the recycler has a view holder at position 0 to
        // click; without it the lookup can return null.
        ShadowLooper.idleMainLooper();
        tab.localView.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent gallery = shadowOf(tab).getNextStartedActivityForResult().intent;
        // Handing the gallery's answer back makes the tab start a second activity for result,
        // whose data must be the same file Uri.
        shadowOf(tab).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent pick = shadowOf(tab).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(picture), pick.getData());
        WallpaperCropperActivity cropper = Robolectric.buildActivity(WallpaperCropperActivity.class, pick)
                .setup().visible().get();

        cropper.findViewById(R.id.wallpaperset).performClick();
        // Each round sleeps 50 ms so the crop thread can progress, then idles the looper to run
        // what it posted back; 400 rounds cap the wait near 20 s, after which the isFinishing
        // assertion fails instead of the test hanging.
        for (int i = 0; i < 400 && !cropper.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(cropper.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        // The picture is one colour, so the centre pixel is blue whatever region the cropper kept;
        // a blank or transparent bitmap fails here.
        assertEquals(Color.BLUE, wallpaper.getPixel(wallpaper.getWidth() / 2, wallpaper.getHeight() / 2));
    }

    @Test
    public void aFailedCropTakesTheLoadingViewAwayAndKeepsTheCropperOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picture = picture(app, "hill.png", Color.GREEN);
        Robolectric.buildActivity(KKStoreTabHostActivity.class).setup();
        // An online wallpaper whose full image loads but whose preview image is gone.
        WallpaperItem online = new WallpaperItem();
        online.source = picture.getPath();
        // Nothing is ever written to this path, so the preview image cannot load.
        online.image = new File(app.getCacheDir(), "gone.png").getPath();
        online.fileName = "hill";
        Intent open = new Intent(app, WallpaperCropperActivity.class).putExtra("wallpaper_data", online);
        WallpaperCropperActivity cropper = Robolectric.buildActivity(WallpaperCropperActivity.class, open)
                .setup().visible().get();
        // Waits out the initial load first, so the VISIBLE check after the click is caused by the
        // set action.
        waitWhileLoading(cropper);

        cropper.findViewById(R.id.wallpaperset).performClick();
        // Checked straight after the click with no looper idling, so the loading view must be
        // shown synchronously.
        assertEquals(View.VISIBLE, cropper.loadingView.getVisibility());
        waitWhileLoading(cropper);

        // After the failure the loading view is gone, the type buttons are usable again and the
        // cropper stays open.
        assertEquals(View.GONE, cropper.loadingView.getVisibility());
        assertTrue(cropper.cropperTypeGroup.isEnabled());
        assertFalse(cropper.isFinishing());
    }

    @Test
    public void theTypeButtonsStandApartMarkTheChosenOneAndSetCropsByIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picture = picture(app, "lake.png", Color.RED);
        Robolectric.buildActivity(KKStoreTabHostActivity.class).setup();
        Intent pick = new Intent(app, WallpaperCropperActivity.class).setData(Uri.fromFile(picture));
        WallpaperCropperActivity cropper = Robolectric.buildActivity(WallpaperCropperActivity.class, pick)
                .setup().visible().get();
        // A gap between each two buttons.
        assertTrue(cropper.staticTypeButton.getRight() < cropper.staticScrollTypeButton.getLeft());
        assertTrue(cropper.staticScrollTypeButton.getRight() < cropper.scrollTypeButton.getLeft());
        // The chosen mark is detected by drawn colour, not by a checked flag, so only a visible
        // change passes.
        int unchecked = topEdge(cropper.staticTypeButton);

        cropper.staticTypeButton.performClick();
        assertTrue(unchecked != topEdge(cropper.staticTypeButton));
        cropper.findViewById(R.id.wallpaperset).performClick();
        for (int i = 0; i < 400 && !cropper.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        // A still crop is one screen wide.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // Width may differ by up to 2 px, allowing for rounding in the crop; height must match
        // exactly.
        assertEquals(o_2.screenWidth, wallpaper.getWidth(), 2);
        assertEquals(o_2.screenHeight, wallpaper.getHeight());
    }

    /** The colour a button draws at the middle of its top edge. */
    private static int topEdge(View button) {
        // Requires a laid-out button, since createBitmap rejects a zero width or height; y = 1
        // samples just inside the top edge.
        Bitmap bitmap = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(bitmap));
        return bitmap.getPixel(button.getWidth() / 2, 1);
    }

    private static void waitWhileLoading(WallpaperCropperActivity cropper) throws InterruptedException {
        // Same 20 s cap as the other polls; on timeout it returns quietly and the caller's
        // assertions report the failure.
        for (int i = 0; i < 400 && cropper.loadingView.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** A portrait picture of one colour, as a gallery would give it. */
    public static File picture(Application app, String name, int color) throws Exception {
        File picture = new File(app.getCacheDir(), name);
        // 90 by 160 gives a 9:16 portrait; PNG is lossless, so quality 100 has no effect, and
        // try-with-resources closes the stream so the file is complete before the cropper reads
        // it.
        Bitmap bitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }
}
