package particles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A particle lives one lifetime per reset: it moves over the frames between the points its
 * subclass chose and is done once the lifetime has passed.
 */
@RunWith(RobolectricTestRunner.class)
public class ParticleTest {

    private static <T extends Particle> T start(T particle) {
        particle.setViewSize(1080, 1920);
        particle.init();
        particle.reset();
        return particle;
    }

    @Test
    public void spinParticleCrossesTheViewAndEnds() {
        SpinParticle particle = start(new SpinParticle(new int[]{1}, new int[]{32}, new int[]{32}));
        // SpinParticle lives 10 to 14 seconds and crosses from the left edge to the right one.
        assertTrue(particle.lifetime >= 10000 && particle.lifetime <= 14000);
        assertEquals(-540f, particle.posX, 0.01f);
        particle.update(particle.lifetime / 2);
        assertEquals(0f, particle.posX, 1f);
        assertFalse(particle.isDone());
        particle.update(particle.lifetime - particle.elapsed);
        assertEquals(540f, particle.posX, 0.01f);
        assertTrue(particle.isDone());
    }

    @Test
    public void bounceParticleLoopsAndNeverEnds() {
        BounceParticle particle = start(new BounceParticle(new int[]{1}, new int[]{32}, new int[]{32}));
        particle.update(particle.lifetime * 3);
        // Progress wraps instead of ending the particle.
        assertTrue(particle.progress <= 1f);
        assertFalse(particle.isDone());
    }

    @Test
    public void bounceParticleMovesAndRepeatsEachLoop() {
        BounceParticle particle = start(new BounceParticle(new int[]{1}, new int[]{32}, new int[]{32}));
        float start = particle.posX;
        particle.update(particle.lifetime / 2);
        float halfway = particle.posX;
        assertTrue(halfway < start);
        // One lifetime later the next loop is at the same point.
        particle.update(particle.lifetime);
        assertEquals(halfway, particle.posX, 0.01f);
    }
}
