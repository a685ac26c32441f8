/*
 * One test loads a theme preview image through Glide. It starts the content server and opens the
 * theme screen. It then runs the ThemeConfigService request that the screen started, with fetch(0,
 * false), and switches to the online tab. The test finds the Ocean tile and polls until the
 * adapter's PreviewDrawable placeholder has been replaced. Finally it compares the tile's centre
 * pixel with the colour of the served picture.
 */
package com.welrovan.lib.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.GridView;
import android.widget.ImageView;

import app.preview.PreviewDrawable;

import com.t.launcher.cool.R;
import com.welrovan.lib.theme.config.ThemeConfigService;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * An image loaded through Glide shows on the screen (job 32): the theme store's online tab loads a
 * theme's preview from the content server, and the tile's image is that picture (a 64x64 solid
 * blue PNG, cdn.example/theme/ocean.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideImageTest {

    @Test
    public void onlineThemeTileShowsThePreviewFromTheServer() throws Exception {
        ContentServer.start();
        ThemeTabActivity activity = Robolectric.buildActivity(ThemeTabActivity.class).setup().visible().get();
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(ThemeConfigService.class, request).create().get().fetch(0, false);
        activity.tabIndicator.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();

        GridView grid = activity.onlineView.gridView;
        // The order of the two themes is not fixed, so the index is chosen by name. If item 0 is
        // not Ocean, the test takes item 1.
        int ocean = "Ocean".equals(((model.ThemeInfo) grid.getAdapter().getItem(0)).name) ? 0 : 1;
        // Grid child index equals adapter position here because the grid shows its items from
        // position 0.
        ImageView preview = grid.getChildAt(ocean).findViewById(R.id.image_view);
        Drawable shown = preview.getDrawable();
        // Until Glide's answer replaces the adapter's placeholder (a PreviewDrawable).
        for (int i = 0; i < 800 && shown instanceof PreviewDrawable; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
            shown = preview.getDrawable();
        }
        // The message names the drawable that was shown if the wait ran out.
        assertTrue("shows " + shown, shown instanceof BitmapDrawable && !(shown instanceof PreviewDrawable));
        Bitmap bitmap = ((BitmapDrawable) shown).getBitmap();
        assertEquals(0xFF1565C0, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
    }
}
