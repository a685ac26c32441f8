/*
 * Checks FrameDrawable as built for frame effects in a native-graphics Robolectric run. load fills
 * the fields that loadFrames and draw read, then calls loadFrames. The first test checks frame
 * start times, total duration, frame lookup by elapsed time and where two points draw on a 300 x
 * 400 surface. The second checks that a GIF that fails to decode yields no bitmaps and draws
 * nothing.
 */
package app.frames;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;

import org.robolectric.RuntimeEnvironment;

import com.t.launcher.cool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/**
 * The frame effects (the spray, the kitten): a PNG sequence plays by its durations at each point,
 * and a GIF that can't be decoded leaves the effect empty instead of failing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameDrawableTest {

    /** Built the way EffectFactory builds effect type 8. */
    private static FrameDrawable load(FrameConfig config) {
        // Each list and rect is made fresh, so loadFrames starts with nothing loaded.
        FrameDrawable drawable = new FrameDrawable();
        drawable.context = RuntimeEnvironment.getApplication();
        drawable.points = new ArrayList();
        drawable.dest = new RectF();
        drawable.src = new Rect();
        drawable.bitmaps = new ArrayList();
        drawable.loadFrames(config);
        return drawable;
    }

    @Test
    public void pngSequencePlaysByItsDurationsAtEachPoint() {
        FrameConfig spray = new FrameConfig(0, 0, "gif_water");
        spray.resIds = new int[]{R.drawable.water1, R.drawable.water2, R.drawable.water3};
        spray.durations = new int[]{100, 50, 100};
        spray.pointCount = 2;
        FrameDrawable drawable = load(spray);
        // Frame times are running sums of the durations: 0, then 0+100, 100+50 and 150+100, where
        // the last, 250, is one full cycle.
        assertArrayEquals(new int[]{0, 100, 150, 250}, drawable.frameTimes);
        assertEquals(250, drawable.duration);
        drawable.elapsed = 120;
        // 120 falls in [100, 150), which is the second frame; 200 falls in [150, 250), which is
        // the third.
        assertEquals(1, drawable.currentFrameIndex());
        drawable.elapsed = 200;
        assertEquals(2, drawable.currentFrameIndex());

        // Sizing the surface places the points before anything is drawn.
        drawable.onSurfaceChanged(300, 400);
        Bitmap screen = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(screen));
        // Unplaced points share the width: two points stand at x = 100 and 200, bottoms at mid-height.
        assertTrue(Color.alpha(screen.getPixel(100, 195)) > 0);
        assertTrue(Color.alpha(screen.getPixel(200, 195)) > 0);
        // Halfway between the two points and well below mid-height, the pixel stays transparent.
        assertEquals(0, Color.alpha(screen.getPixel(150, 300)));
    }

    @Test
    public void gifThatCannotBeDecodedLeavesTheEffectEmpty() {
        FrameConfig kitten = new FrameConfig(0, 0, "gif_kitten");
        kitten.isGif = true;
        kitten.resId = R.drawable.kitten;
        kitten.pointCount = 1;
        FrameDrawable drawable = load(kitten);
        // Nothing was decoded, yet the drawing below must still run without failing.
        assertEquals(0, drawable.bitmaps.size());
        drawable.onSurfaceChanged(300, 400);
        Bitmap screen = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(screen));
        // With one point, width sharing puts it at x = 150, and even there, just above mid-height,
        // nothing is drawn.
        assertEquals(0, Color.alpha(screen.getPixel(150, 195)));
    }
}
