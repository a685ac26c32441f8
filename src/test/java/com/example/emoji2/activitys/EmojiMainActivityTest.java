/*
 * Starts the local content server, opens the emoji activity and polls its pager until the first
 * page's emoji ImageView holds a BitmapDrawable. It then samples that bitmap's centre pixel.
 * Native graphics mode gives Glide real bitmaps to decode, so the pixel colour can be compared.
 */
package com.example.emoji2.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.t.launcher.cool.R;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The emoji screen's first page shows the content server's emoji as pictures, loaded through
 * Glide into cells the adapter inflates without a parent (the first, smile.png, is solid amber).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmojiMainActivityTest {

    @Test
    public void firstPageShowsTheServersEmojiPictures() throws Exception {
        ContentServer.start();
        EmojiMainActivity activity = Robolectric.buildActivity(EmojiMainActivity.class).setup().visible().get();
        ViewGroup pager = activity.findViewById(R.id.emoji_pager);
        ImageView emoji = null;
        // Polls up to 800 times 25 ms apart, about 20 seconds in all. Each pass idles the main
        // looper so loaded images posted there are applied. The view is looked up again on every
        // pass, because the pager may have no page yet.
        for (int i = 0; i < 800 && !(emoji != null && emoji.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
            emoji = pager.getChildCount() == 0 ? null : pager.getChildAt(0).findViewById(R.id.emoji);
        }
        // The loop can also end by running out of passes, so the loaded state is asserted again
        // here.
        assertTrue(emoji != null && emoji.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) emoji.getDrawable()).getBitmap();
        // Opaque amber in ARGB, the colour of smile.png named in the class comment.
        assertEquals(0xFFFFC800, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
    }
}
