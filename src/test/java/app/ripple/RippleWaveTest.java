package app.ripple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import com.t.launcher.cool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Random;

import footprint.FootprintSetEffect;

/**
 * The footprints (effect type 6): a walk shows its prints one by one, each fading, and a new walk
 * starts somewhere else once the old one is over.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RippleWaveTest {

    @Test
    public void printsShowOneByOneAndANewWalkFollows() {
        // Built the way EffectFactory builds effect type 6, with one walk of 4 steps in 1000 ms.
        RippleRenderer renderer = new RippleRenderer();
        renderer.firstPoint = new PointF();
        renderer.secondPoint = new PointF();
        renderer.context = RuntimeEnvironment.getApplication();
        renderer.random = new Random(7);
        renderer.paint = new Paint();
        renderer.matrix = new Matrix();
        renderer.waves = new ArrayList();
        RippleWave walk = new RippleWave(renderer, 4, 1000);
        renderer.waves.add(walk);
        renderer.applySettings(new FootprintSetEffect(0, 0, "footprint_default",
                new int[]{R.drawable.foot_left, R.drawable.foot_right}));
        renderer.onSurfaceChanged(700, 700);

        Bitmap screen = Bitmap.createBitmap(700, 700, Bitmap.Config.ARGB_8888);
        walk.draw(new Canvas(screen), 10_000L);
        long start = walk.startTime;
        // Just after the start only the first print shows, at the start of the walk.
        assertNotEquals(0, screen.getPixel(Math.round(walk.startX + walk.sideX), Math.round(walk.startY + walk.sideY)) >>> 24);
        int thirdX = Math.round(walk.startX + 2 * walk.stepX + walk.sideX);
        int thirdY = Math.round(walk.startY + 2 * walk.stepY + walk.sideY);
        assertEquals(0, screen.getPixel(thirdX, thirdY) >>> 24);
        // The third print shows after two intervals of 0.6 * 1000 / 4 ms.
        screen.eraseColor(0);
        walk.draw(new Canvas(screen), start + 310);
        assertNotEquals(0, screen.getPixel(thirdX, thirdY) >>> 24);
        // Past the duration the walk is planned anew.
        walk.draw(new Canvas(screen), start + 1001);
        assertEquals(start + 1001, walk.startTime);
    }
}
