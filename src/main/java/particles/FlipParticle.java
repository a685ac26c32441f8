/*
 * Moves a particle between random x and y endpoints with spin and a fixed scale of 1, expiring
 * once age reaches lifetime. The mode given to the constructor changes only initSpin: mode 0
 * allows up to four turns and any other value up to eight, while every other switch has identical
 * branches. initVelocity has to run before initPath, because it decides mirrored, which picks the
 * y endpoints.
 */
package particles;

import app.click.EdgeInterpolator;

import android.view.animation.LinearInterpolator;

import java.util.Random;

public final class FlipParticle extends Particle {
    public final int mode;
    /**
     * Set by initVelocity and read by initPath; true means a full crossing from -width to width.
     */
    public boolean mirrored;


    private final void releaseLayout() {
    }

    private final void initLayout() {
    }

    public FlipParticle(int[] drawables, int[] colors, int[] sizes, int mode) {
        super(drawables, colors, sizes);
        this.mode = mode;
    }

    @Override
    public final void initInterpolators() {
        switch (this.mode) {
            case 0:
                this.positionInterpolator = new LinearInterpolator();
                this.rotationInterpolator = new LinearInterpolator();
                this.opacityInterpolator = this.positionInterpolator;
                this.sizeInterpolator = new LinearInterpolator();
                this.scaleInterpolator = new LinearInterpolator();
                this.edgeInterpolator = new EdgeInterpolator(0.125F);
                break;
            default:
                this.positionInterpolator = new LinearInterpolator();
                this.rotationInterpolator = new LinearInterpolator();
                this.opacityInterpolator = this.positionInterpolator;
                this.sizeInterpolator = new LinearInterpolator();
                this.scaleInterpolator = new LinearInterpolator();
                this.edgeInterpolator = new EdgeInterpolator(0.125F);
        }

    }

    @Override
    public final void initSpin() {
        switch (this.mode) {
            case 0:
                this.spinStart = 0.0F;
                // spinEnd lies in [0, 1440) degrees here and in [0, 2880) in the other branch,
                // always starting from 0.
                this.spinEnd = Particle.random.nextFloat() * 360.0F * 4.0F;
                break;
            default:
                this.spinStart = 0.0F;
                this.spinEnd = Particle.random.nextFloat() * 360.0F * 8.0F;
        }

    }

    @Override
    public final void initVelocity() {
        switch (this.mode) {
            case 0: {
                Random random = Particle.random;
                // Mirrored: x crosses from -width to width. Otherwise startX falls in (-width, 0]
                // and endX, being minus a fraction of -width, in [0, width); draws 0.25 and 0.5
                // with width 400 give -100 to 200.
                this.startX = (this.mirrored = random.nextBoolean()) ? -this.width : -random.nextFloat() * this.width;
                this.endX = this.mirrored ? this.width : -random.nextFloat() * -this.width;
                break;
            }
            default: {
                Random random = Particle.random;
                this.startX = (this.mirrored = random.nextBoolean()) ? -this.width : -random.nextFloat() * this.width;
                this.endX = this.mirrored ? this.width : -random.nextFloat() * -this.width;
            }
        }

    }

    @Override
    public final void initPath() {
        switch (this.mode) {
            case 0: {
                boolean mirrored = this.mirrored;
                Random random = Particle.random;
                // Mirrored particles start in [0, height) and end in (-height, 0]; the rest travel
                // the full height from height to -height.
                this.startY = mirrored ? random.nextFloat() * this.height : this.height;
                this.endY = this.mirrored ? random.nextFloat() * -this.height : -this.height;
                break;
            }
            default: {
                boolean mirrored = this.mirrored;
                Random random = Particle.random;
                this.startY = mirrored ? random.nextFloat() * this.height : this.height;
                this.endY = this.mirrored ? random.nextFloat() * -this.height : -this.height;
            }
        }

    }

    @Override
    public final void initOpacity() {
        switch (this.mode) {
            case 0:
                // Start and end opacity share one random draw.
                this.opacityStart = this.opacityEnd = Particle.randomBetween(0.0F, this.maxRange);
                break;
            default:
                this.opacityStart = this.opacityEnd = Particle.randomBetween(0.0F, this.maxRange);
        }

    }

    @Override
    public final void updateEasedProgress() {
        switch (this.mode) {
            case 0:
                // Raw progress is reshaped by the EdgeInterpolator built in initInterpolators.
                this.easedProgress = this.edgeInterpolator.getInterpolation(this.progress);
                break;
            default:
                this.easedProgress = this.edgeInterpolator.getInterpolation(this.progress);
        }

    }

    @Override
    public final void updateRotation() {
        switch (this.mode) {
            case 0:
                super.updateRotation();
                break;
            default:
                super.updateRotation();
        }

    }

    @Override
    public final void updateSize() {
        switch (this.mode) {
            case 0:
                this.scale = 1.0F;
                break;
            default:
                this.scale = 1.0F;
        }

    }

    @Override
    public final void randomizeSeeds() {
        switch (this.mode) {
            case 0: {
                Random random = Particle.random;
                this.seedA = random.nextFloat();
                this.seedB = random.nextFloat();
                this.seedC = random.nextFloat();
                break;
            }
            default: {
                Random random = Particle.random;
                this.seedA = random.nextFloat();
                this.seedB = random.nextFloat();
                this.seedC = random.nextFloat();
            }
        }

    }

    @Override
    public final boolean isExpired() {
        switch (this.mode) {
            case 0:
                // Expires as soon as age reaches lifetime, not only once it passes it.
                return this.age >= this.lifetime;
            default:
                return this.age >= this.lifetime;
        }
    }

    @Override
    public final void initScaleRange() {
        // Reads mode but sets nothing, so minScale and maxScale keep whatever values they already
        // hold.
        int mode = this.mode;
    }

    @Override
    public final void initDurations() {
        switch (this.mode) {
            case 0:
                this.minDuration = 8000;
                this.maxDuration = 16000;
                break;
            default:
                this.minDuration = 8000;
                this.maxDuration = 16000;
        }

    }
}
