package wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A cropped wallpaper is set through the compat layer on the screens the cropper asks for. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperManagerCompatTest {

    @Test
    public void setsTheBitmapOnTheHomeScreenOnly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WallpaperManagerCompat compat = WallpaperManagerCompat.getInstance(context);
        // From API 24 the compat layer passes the screens and the backup flag through.
        assertTrue(compat instanceof WallpaperManagerCompatApi24);
        Bitmap bitmap = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);

        compat.setBitmap(bitmap, WallpaperManager.FLAG_SYSTEM, true);

        WallpaperManager manager = WallpaperManager.getInstance(context);
        Bitmap home = Shadows.shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(home);
        assertEquals(Color.RED, home.getPixel(20, 40));
        assertEquals(null, Shadows.shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));
    }
}
