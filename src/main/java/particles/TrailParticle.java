/*
 * Moves a particle along a randomly bent quadratic curve and lets follower particles trail it
 * along that same curve. A follower copies its parent's endpoints, path, scale range and
 * durations, so the parent must be set and initialised first. The follower's place in the parent's
 * children list decides how far it lags. Scale swells over the first fifth of progress and shrinks
 * toward 0 after, and the parent drives expiry for the whole group.
 */
package particles;

import app.click.EdgeInterpolator;
import app.media.picker.PhotoPickerHelper;
import com.welrovan.DialogViewInflater;

import android.animation.TimeInterpolator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Random;

public final class TrailParticle extends Particle {
    /**
     * Followers of this particle; a follower's index here sets its lag in updateMotion, and the
     * expiry check reads the last entry.
     */
    public final ArrayList children = new ArrayList<>();
    /**
     * Null for a leading particle; when set, most init hooks copy from it instead of drawing new
     * values.
     */
    public TrailParticle parent;
    public Path path;
    public PathMeasure pathMeasure;

    public TrailParticle(int[] drawables, int[] colors, int[] sizes) {
        super(drawables, colors, sizes);
    }

    @Override
    public final void initInterpolators() {
        LinearInterpolator interpolator = new LinearInterpolator();
        this.positionInterpolator = interpolator;
        this.rotationInterpolator = interpolator;
        this.opacityInterpolator = null;
        this.sizeInterpolator = interpolator;
        this.scaleInterpolator = interpolator;
        this.edgeInterpolator = new EdgeInterpolator(0.125F, 1.0F);
    }

    @Override
    public final void initSpin() {
    }

    @Override
    public final void initVelocity() {
        Particle parent = this.parent;
        float endX;
        if (parent != null) {
            this.startX = parent.startX;
            endX = parent.endX;
        } else {
            Random random = Particle.random;
            if (random.nextBoolean()) {
                // Half the time the particle goes left to right, starting in [-width, -2/3 width)
                // and ending in (width/2, width]; the early return skips the shared endX
                // assignment. Otherwise it takes the mirror image.
                this.startX = (random.nextFloat() / 3.0F - 1.0F) * this.width;
                this.endX = (1.0F - random.nextFloat() / 2.0F) * this.width;
                return;
            }
            this.startX = (1.0F - random.nextFloat() / 3.0F) * this.width;
            endX = (random.nextFloat() / 2.0F - 1.0F) * this.width;
        }

        this.endX = endX;
    }

    @Override
    public final void initPath() {
        TrailParticle parent = this.parent;
        if (parent != null) {
            this.startY = parent.startY;
            this.endY = parent.endY;
            // Followers share the parent's Path and PathMeasure objects instead of building their
            // own.
            this.path = parent.path;
            this.pathMeasure = parent.pathMeasure;
        } else {
            this.startY = -0.9F;
            Random random = Particle.random;
            this.endY = DialogViewInflater.nextInRange(random, 0.3F, 0.3F);
            this.path = new Path();
            this.path.moveTo(this.startX, this.startY);
            // The control point is not offset from startX: width 1, startX -0.8, endX 0.9 and a
            // draw of 0.5 give controlX 0.255. controlY is 30 to 60 percent of the y span.
            float spanX = this.endX - this.startX;
            float controlX = random.nextFloat() * spanX * 0.3F;
            // These two draws are discarded but still advance the shared generator, so every later
            // random value depends on them being here.
            random.nextFloat();
            random.nextFloat();
            float spanY = this.endY - this.startY;
            float controlY = (random.nextFloat() * 0.3F + 0.3F) * spanY;
            this.path.quadTo(controlX, controlY, this.endX, this.endY);
            this.pathMeasure = new PathMeasure(this.path, false);
        }

    }

    @Override
    public final void initOpacity() {
        Particle parent = this.parent;
        float opacity;
        if (parent != null) {
            opacity = parent.opacityStart + 1.0F;
        } else {
            opacity = Particle.randomBetween(0.0F, this.maxRange);
        }

        this.opacityEnd = opacity;
        this.opacityStart = opacity;
    }

    @Override
    public final void initScaleRange() {
        Particle parent = this.parent;
        float maxScale;
        if (parent != null) {
            this.minScale = parent.minScale;
            maxScale = parent.maxScale;
        } else {
            Random random = Particle.random;
            // minScale is in [0.3, 0.5) and maxScale lies 0.2 to 0.5 above it: draws of 0.5 and
            // 0.5 give 0.4 and 0.75.
            float base = (this.minScale = random.nextFloat() * 0.2F + 0.3F) + 0.2F;
            maxScale = random.nextFloat() * 0.3F + base;
        }

        this.maxScale = maxScale;
    }

    @Override
    public final void initDurations() {
        Particle parent = this.parent;
        int maxDuration;
        if (parent != null) {
            this.minDuration = parent.minDuration;
            maxDuration = parent.maxDuration;
        } else {
            this.minDuration = 2000;
            maxDuration = 4000;
        }

        this.maxDuration = maxDuration;
    }

    @Override
    public final void initBounds() {
        super.initBounds();
    }

    @Override
    public final void updateEasedProgress() {
        this.easedProgress = this.edgeInterpolator.getInterpolation(this.progress);
    }

    @Override
    public final void updateRotation() {
        this.rotation = 0.0F;
    }

    @Override
    public final void updateMotion() {
        TrailParticle parent = this.parent;
        float y;
        if (parent != null) {
            // Children trail behind the parent along its path
            int index = parent.children.indexOf(this);
            // Follower i lags 0.13 × (i + 1) behind its parent and stays at 0 until then: parent
            // progress 0.5 puts index 2 at 0.11. A particle missing from the list gets index -1
            // and moves with the parent.
            this.progress = Math.max(0.0F, this.parent.progress - 0.13F * (index + 1));
            float[] point = new float[2];
            PathMeasure measure = this.parent.pathMeasure;
            measure.getPosTan(measure.getLength() * this.progress, point, null);
            this.posX = point[0];
            y = point[1];
        } else {
            float[] point = new float[2];
            PathMeasure measure = this.pathMeasure;
            measure.getPosTan(measure.getLength() * this.progress, point, null);
            this.posX = point[0];
            y = point[1];
        }

        this.posY = y;
        TimeInterpolator interpolator = this.opacityInterpolator;
        if (interpolator != null) {
            // initInterpolators leaves opacityInterpolator null, so this block runs only if it is
            // set somewhere else.
            float interpolation = interpolator.getInterpolation(this.progress);
            this.opacity = Particle.lerp(this.opacityStart, this.opacityEnd, interpolation);
        }

    }

    @Override
    public final void updateSize() {
        float progress = this.progress;
        float interpolation;
        float from;
        float to;
        // The first 20% of progress grows from minScale to maxScale, and the rest shrinks from
        // maxScale to 0: progress 0.6 gives fraction 0.5 of the shrink. Progress above 1, which
        // the expiry check allows, gives fractions above 1, so 1.1 gives 1.125.
        if (progress < 0.2) {
            interpolation = this.sizeInterpolator.getInterpolation(progress / 0.2F);
            from = this.minScale;
            to = this.maxScale;
        } else {
            interpolation = this.sizeInterpolator.getInterpolation((progress - 0.2F) / 0.8F);
            from = this.maxScale;
            to = 0.0F;
        }

        this.scale = Particle.lerp(from, to, interpolation);
    }

    @Override
    public final boolean isExpired() {
        // Followers expire with their parent. A parent with no followers expires once age passes
        // lifetime. Otherwise it expires when the element from getFromEnd(children, 1) passes
        // progress 1.1, which for follower index i needs parent progress above 1.1 + 0.13 × (i +
        // 1).
        TrailParticle parent = this.parent;
        if (parent != null) {
            return parent.isExpired();
        }
        ArrayList children = this.children;
        boolean empty = children.isEmpty();
        boolean expired = false;
        if (empty) {
            return this.age > this.lifetime ? true : expired;
        }
        return ((Particle) PhotoPickerHelper.getFromEnd(children, 1)).progress > 1.1F ? true : expired;
    }
}
