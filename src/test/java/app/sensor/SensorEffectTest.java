package app.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.graphics.Path;

import com.t.launcher.cool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import blooba.BloobaEffect;

/**
 * The blooba balls (effect type 4): without a sensor they fall and come to rest on the floor
 * without overlapping, and a tilt rolls them to the lower side; they never leave the view.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorEffectTest {

    /** Set up the way EffectFactory builds effect type 4, on a phone-shaped view. */
    private static SensorEffect balls(int count) {
        SensorEffect effect = new SensorEffect();
        effect.gravity = 9.8F;
        effect.offset = 0.0F;
        effect.clipPath = new Path();
        effect.matrix = new Matrix();
        effect.context = RuntimeEnvironment.getApplication();
        effect.applySettings(new BloobaEffect("blooba_laugh", 0, 0, R.drawable.blooba_laugh, count));
        effect.onSurfaceChanged(400, 800);
        return effect;
    }

    private static void run(SensorEffect effect, int frames) {
        for (int i = 0; i < frames; i++) {
            effect.step(0.02F);
        }
    }

    @Test
    public void ballsFallToTheFloorWithoutOverlapping() {
        SensorEffect effect = balls(4);
        run(effect, 600);
        float radius = effect.radius;
        for (int i = 0; i < effect.count; i++) {
            assertTrue(effect.x[i] >= radius - 0.01F && effect.x[i] <= 400 - radius + 0.01F);
            assertTrue(effect.y[i] <= 800 - radius + 0.01F);
            for (int j = i + 1; j < effect.count; j++) {
                float distance = (float) Math.hypot(effect.x[i] - effect.x[j], effect.y[i] - effect.y[j]);
                assertTrue(distance > 2 * radius * 0.9F);
            }
        }
        // At least one ball lies on the floor.
        float lowest = 0;
        for (float y : effect.y) {
            lowest = Math.max(lowest, y);
        }
        assertEquals(800 - radius, lowest, 1.0F);
    }

    @Test
    public void tiltRollsTheBallsToTheLowerSide() {
        SensorEffect effect = balls(1);
        effect.pullX = 9.8F;
        effect.pullY = 0.0F;
        run(effect, 600);
        assertEquals(400 - effect.radius, effect.x[0], 1.0F);
    }
}
