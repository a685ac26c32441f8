/*
 * Writes a solid green 40 by 20 PNG to a temporary file and asks an ImageWallpaperInfo for that
 * file's Uri to load its preview into an ImageView of a visible activity. It then polls until
 * Glide has delivered a bitmap and checks that the centre pixel is still green. Native graphics
 * mode makes the decoding and the pixel reads real.
 */
package com.android.wallpaper.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * A picked image wallpaper (job 16) shows its preview through Glide: the picture behind its Uri
 * ends up in the preview view.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageWallpaperInfoTest {
    /**
     * The rule gives each run its own folder and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pickedImageShowsInThePreviewThroughGlide() throws Exception {
        Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        File file = folder.newFile("picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        ImageView preview = new ImageView(activity);
        // The view is laid out at the picture's own size, so Glide gets a known target size.
        activity.setContentView(preview, new ViewGroup.LayoutParams(40, 20));

        new ImageWallpaperInfo(Uri.fromFile(file)).resolveWallpaper(activity).loadIntoView(activity, preview, Color.GRAY);
        // Glide decodes off the main thread and posts the result, so each try sleeps 20 ms and
        // then drains the main looper; there are up to 1000 tries, about 20 s.
        for (int i = 0; i < 1000 && !(preview.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // If the load never finished, the failure message shows whatever drawable is there.
        assertTrue(String.valueOf(preview.getDrawable()), preview.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        assertEquals(Color.GREEN, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }
}
