package com.android.wallpaperpicker;

import static com.midelor.photoframe.SelectRahmenActivityTest.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.t.launcher.cool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Cropping a picked photo to the screen and setting it as the wallpaper (job 16).
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperCropActivityTest {

    /**
     * A 48-megapixel camera photo is shown to crop at a size the screen can draw (a hardware
     * canvas refuses a bitmap over 100 MiB), and "Set wallpaper" sets the part shown.
     */
    @Test
    public void aLargeCameraPhotoIsCroppedAndSet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "camera.png");
        ImageIO.write(new BufferedImage(8000, 6000, BufferedImage.TYPE_BYTE_BINARY), "png", photo);
        Intent intent = new Intent(app, WallpaperCropActivity.class).setData(Uri.fromFile(photo));
        WallpaperCropActivity crop = Robolectric.buildActivity(WallpaperCropActivity.class, intent).setup().get();
        assertFalse(crop.isFinishing());

        Bitmap shown = crop.cropView.e.bitmap;
        assertNotNull(shown);
        assertTrue(shown.getByteCount() <= 100 * 1024 * 1024);
        View root = crop.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));

        tap(crop.findViewById(R.id.set_wallpaper_button));
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertTrue(crop.isFinishing());
    }
}
