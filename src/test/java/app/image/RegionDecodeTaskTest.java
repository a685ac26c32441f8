package app.image;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.File;
import java.io.FileOutputStream;

import image.LegacyFileAsset;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Cropping a wallpaper reads one region of the picture, shrunk by a power of two toward the size
 * asked for; a mirrored crop reads the region on the other side.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegionDecodeTaskTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void decodesTheRegionShrunkAndMirrored() throws Exception {
        // 200 x 100: the left half red, the right half blue.
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, 100, 100, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(100, 0, 200, 100, paint);
        File file = folder.newFile("wallpaper.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LegacyFileAsset asset = new LegacyFileAsset(file);
        Bitmap[] result = new Bitmap[1];

        new RegionDecodeTask(asset, 50, 50, new Rect(100, 0, 200, 100), false, bitmap -> result[0] = bitmap).run();
        assertEquals(50, result[0].getWidth());
        assertEquals(50, result[0].getHeight());
        assertEquals(Color.BLUE, result[0].getPixel(25, 25));

        new RegionDecodeTask(asset, 100, 100, new Rect(0, 0, 100, 100), true, bitmap -> result[0] = bitmap).run();
        assertEquals(100, result[0].getWidth());
        assertEquals(Color.BLUE, result[0].getPixel(50, 50));
    }
}
