package com.welrovan.lib.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.t.launcher.cool.R;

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
 * Wallpapers (job 16): from the store, a picked picture opens in the cropper, and "set" crops it on
 * its own thread, sets the crop as the wallpaper and closes the cropper with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperCropperActivityTest {

    @Test
    public void setCropsThePickedPictureIntoTheWallpaper() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getCacheDir(), "beach.png");
        Bitmap beach = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        beach.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            beach.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The store measures the screen that the cropper sizes the picture and the crop by.
        Robolectric.buildActivity(KKStoreTabHostActivity.class).setup();
        Intent pick = new Intent(app, WallpaperCropperActivity.class).setData(Uri.fromFile(picture));
        WallpaperCropperActivity cropper = Robolectric.buildActivity(WallpaperCropperActivity.class, pick)
                .setup().visible().get();

        cropper.findViewById(R.id.wallpaperset).performClick();
        for (int i = 0; i < 200 && !cropper.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(cropper.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        assertEquals(Color.BLUE, wallpaper.getPixel(wallpaper.getWidth() / 2, wallpaper.getHeight() / 2));
    }
}
