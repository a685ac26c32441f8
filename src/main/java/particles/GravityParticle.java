package particles;

import app.click.EdgeInterpolator;

import android.view.animation.LinearInterpolator;

/**
 * A bubble that is blown in near the bottom of the view and rises faster and faster, swaying a
 * little, until it leaves the top. gravityScale sets how strongly it speeds up; particleCount is
 * how many sprites it picks from.
 */
public final class GravityParticle extends Particle {
    public float gravityScale;
    public int particleCount;
    public float velocityX;
    public float velocityY;

    public GravityParticle(int[] bitmapIds, int[] bitmapWidths, int[] bitmapHeights, int maxCount, int[] particleIds,
            boolean randomSprite) {
        super(bitmapIds, bitmapWidths, bitmapHeights, maxCount, particleIds, randomSprite);
    }

    @Override
    public void initInterpolators() {
        rotationInterpolator = new LinearInterpolator();
        alphaInterpolator = new EdgeInterpolator(0.1F, 0.9F);
    }

    @Override
    public void initDurations() {
        minDuration = 4000;
        maxDuration = 9000;
    }

    @Override
    public void initScale() {
        startScale = endScale = randomBetween(0.4F, 1.0F);
    }

    @Override
    public void initPosition() {
        posX = startX = randomBetween(-halfWidth * 0.6F, halfWidth * 0.6F);
        posY = startY = -halfHeight * randomBetween(0.6F, 0.9F);
        // Pixels per second: a sideways drift and an upward start speed.
        velocityX = randomBetween(-0.1F, 0.1F) * halfWidth;
        velocityY = randomBetween(0.05F, 0.2F) * halfHeight;
    }

    @Override
    public void initRotation() {
        startRotation = 0.0F;
        endRotation = randomBetween(-90.0F, 90.0F);
    }

    @Override
    public void updatePosition() {
        // Upward acceleration of a quarter of the view height per second squared, times
        // gravityScale; the sway is a sine of the elapsed time.
        float seconds = elapsed / 1000.0F;
        float rise = halfHeight * 0.25F * gravityScale;
        posY = startY + velocityY * seconds + rise * seconds * seconds;
        posX = startX + velocityX * seconds + (float) Math.sin(seconds * 2.0F) * halfWidth * 0.05F;
    }

    @Override
    public boolean isFinished() {
        return elapsed > lifetime || posY - spriteHeight() * scale > halfHeight;
    }
}
