/*
 * Sweeps a particle horizontally from 1.1 widths left of center to 1.1 widths right, while y,
 * rotation and scale each follow their own sine of progress. The init hooks draw each sine
 * frequency as a cycle count times 2π, and the update hooks multiply it by progress. Each phase
 * value therefore sets how many cycles occur over one life.
 */
package particles;

import android.animation.TimeInterpolator;

import com.welrovan.DialogViewInflater;

import java.util.Random;

public final class WaveParticle extends Particle {
    public float phaseY;
    public float phaseX;
    public float phaseScale;

    public WaveParticle(int[] drawables, int[] colors, int[] sizes) {
        super(drawables, colors, sizes);
    }

    @Override
    public final void initSpin() {
        Random random = Particle.random;
        this.spinStart = random.nextFloat() * 30.0F;
        this.spinEnd = -random.nextFloat() * 30.0F;
        // Rotation frequency: 1 to 4 full sine cycles as progress runs from 0 to 1.
        this.phaseX = (float) ((random.nextFloat() * 3.0F + 1.0F) * 6.283185307179586);
    }

    @Override
    public final void initScaleRange() {
        this.minScale = 0.9F;
        this.maxScale = 1.1F;
        // Scale frequency: 0.5 to 2.5 cycles; updateSize swings scale away from minScale 0.9 by
        // amplitudeScale.
        this.phaseScale = (float) ((Particle.random.nextFloat() * 2.0F + 0.5F) * 6.283185307179586);
    }

    @Override
    public final void initVelocity() {
        float width = this.width;
        this.startX = -1.1F * width;
        this.endX = width * 1.1F;
    }

    @Override
    public final void initPath() {
        Random random = Particle.random;
        float startY = this.startY = DialogViewInflater.nextInRange(random, 2.0F, 1.0F) * this.height;
        this.endY = random.nextFloat() * 0.2F * this.height + startY;
        // Vertical frequency: 0.25 to 2.25 cycles over one life, used by updateMotion around
        // startY.
        this.phaseY = (float) ((random.nextFloat() * 2.0F + 0.25F) * 6.283185307179586);
    }

    @Override
    public final void initOpacity() {
        this.opacityStart = this.opacityEnd = Particle.randomBetween(0.0F, this.maxRange);
    }

    @Override
    public final void updateEasedProgress() {
        this.easedProgress = 1.0F;
    }

    @Override
    public final void updateRotation() {
        double amplitude = Math.abs(this.amplitudeRotation);
        this.rotation = (float) (Math.sin(this.phaseX * this.progress) * amplitude);
    }

    @Override
    public final void updateMotion() {
        float interpolation = this.positionInterpolator.getInterpolation(this.progress);
        float startX = this.startX;
        // The direction comes from comparing the endpoints, and rangeX supplies the distance
        // covered at full interpolation.
        if (startX < this.endX) {
            this.posX = interpolation * this.rangeX + startX;
        } else {
            this.posX = startX - interpolation * this.rangeX;
        }

        float startY = this.startY;
        double amplitude = Math.abs(this.amplitudeY);
        this.posY = startY + (float) (Math.sin(this.phaseY * this.progress) * amplitude);
        TimeInterpolator interpolator = this.opacityInterpolator;
        if (interpolator != null) {
            float opacityInterpolation = interpolator.getInterpolation(this.progress);
            this.opacity = Particle.lerp(this.opacityStart, this.opacityEnd, opacityInterpolation);
        }

    }

    @Override
    public final void updateSize() {
        float minScale = this.minScale;
        double amplitude = Math.abs(this.amplitudeScale);
        this.scale = minScale + (float) (Math.sin(this.phaseScale * this.progress) * amplitude);
    }

    @Override
    public final void initDurations() {
        this.minDuration = 10000;
        this.maxDuration = 30000;
    }

    @Override
    public final void randomizeSeeds() {
        // Fixed seeds replace random ones, so every wave particle gets the same seed values.
        this.seedA = 0.5F;
        this.seedB = 0.0F;
        this.seedC = 1.0F;
    }

    @Override
    public final boolean isExpired() {
        // Expires only once age is strictly greater than lifetime.
        return this.age > this.lifetime;
    }

    @Override
    public final boolean isLooping() {
        return false;
    }
}
