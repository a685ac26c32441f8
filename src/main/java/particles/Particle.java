package particles;

import android.animation.TimeInterpolator;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * One sprite of a particle effect: where it is, how large, how turned and how opaque, over a life
 * of a few seconds. The renderer sets viewWidth and viewHeight, calls init() once and reset() at
 * the start of every life, then update() each frame until isDone(), when it resets it again.
 *
 * Positions are in view pixels with the origin at the view's centre and y growing upwards, so the
 * view spans -halfWidth..halfWidth and -halfHeight..halfHeight. The subclasses were written
 * against this class under several names for the same value (halfWidth, rangeX and extentX; the
 * min/max lifetime and duration; rotationFrom and startRotation ...): each name is a field here,
 * reset() gives the aliases of one value the same start, and after the init hooks the values a
 * subclass set under another name are taken over by the ones that update() reads.
 *
 * The init hooks run in this order: onReset and the random seeds, initInterpolators, the
 * lifetime, the sizes, the scale, the position (initPosition, whose default runs the x, y and z
 * hooks), the rotation, spin, direction, trail and opacity. Each update runs updateEasedProgress,
 * updatePosition, updateMotion, updateAlpha, applyInterpolation, updateRotation, updateScale and
 * updateSize.
 */
public class Particle {
    public static final Random random = new Random();

    // The sprites: resource ids with their pixel sizes, the indices this particle may use, and
    // whether it picks one of them at random on each life.
    public final int[] bitmapIds;
    public final int[] bitmapWidths;
    public final int[] bitmapHeights;
    public int maxCount;
    public int[] particleIds;
    public boolean randomSprite;
    public int spriteIndex;

    // The view and the space that positions are given in.
    public int viewWidth;
    public int viewHeight;
    public float width;
    public float height;
    public float halfWidth;
    public float halfHeight;
    public float rangeX;
    public float rangeY;
    public float extentX;
    public float extentY;
    public float extentZ;
    public float depth;

    // Time: elapsed and age count the milliseconds of this life, lifetime and duration its length.
    public long elapsed;
    public long age;
    public long lifetime;
    public long duration;
    public int minLifetime;
    public int maxLifetime;
    public int minDuration;
    public int maxDuration;
    public float progress;
    public float easedProgress = 1.0F;
    public float speed = 1.0F;
    public long animationStart;
    public int variant;

    // Motion.
    public float startX;
    public float endX;
    public float startY;
    public float endY;
    public float startZ;
    public float endZ;
    public float posX;
    public float posY;
    public float posZ;
    public float directionX;
    public float directionY;
    public float directionZ;
    public float startOffset;
    public float endOffset;
    public int horizontalOffset;
    public float shiftX;
    public float shiftY;
    public float shiftScale = 1.0F;
    public float pivotStartX;
    public float pivotEndX;
    public float pivotStartY;
    public float pivotEndY;
    public float pivotScale = 1.0F;
    public float trailStartX;
    public float trailEndX;
    public float trailStartY;
    public float trailEndY;
    public float trailScale = 1.0F;
    public List points = new ArrayList();
    public float amplitudeY;
    public int edgeAxis;
    public int anchorX;
    public int anchorY;

    // Rotation in degrees.
    public float rotation;
    public float startRotation;
    public float endRotation;
    public float rotationFrom;
    public float rotationTo;
    public float spinStart;
    public float spinEnd;
    public float spinStep;
    public float amplitudeRotation;
    public float angle;
    public float angleX;
    public float angleY;
    public float angularSpeed;

    // Size and scale.
    public float scale = 1.0F;
    public float startScale = 1.0F;
    public float endScale = 1.0F;
    public float scaleFrom;
    public float scaleTo;
    public float minScale;
    public float maxScale;
    public float amplitudeScale;
    public float scaleX;
    public float scaleY;
    public int size;
    public int minSize;
    public int maxSize;
    public float drawSize;
    public float startWidth;
    public float endWidth;
    public float startHeight;
    public float endHeight;
    public float sizeFactor = 1.0F;

    // Opacity and tint.
    public float alpha = 1.0F;
    public float alphaFactor = 1.0F;
    public float opacity = 1.0F;
    public float opacityStart = 1.0F;
    public float opacityEnd = 1.0F;
    public float maxRange = 1.0F;
    public float tintRed = 1.0F;
    public float tintGreen = 1.0F;
    public float tintBlue = 1.0F;
    public float seedA;
    public float seedB;
    public float seedC;

    // A grid of cells some effects place their sprites in, and the shapes they keep.
    public int columns = 1;
    public int rows = 1;
    public int column;
    public int row;
    public int layout;
    public int cellSize;
    public Object bounds;
    public Object measure;
    public Object shape;

    public TimeInterpolator xInterpolator;
    public TimeInterpolator yInterpolator;
    public TimeInterpolator zInterpolator;
    public TimeInterpolator scaleInterpolator;
    public TimeInterpolator rotationInterpolator;
    public TimeInterpolator alphaInterpolator;
    public TimeInterpolator positionInterpolator;
    public TimeInterpolator opacityInterpolator;
    public TimeInterpolator sizeInterpolator;
    public TimeInterpolator edgeInterpolator;

    public Particle(int[] bitmapIds, int[] bitmapWidths, int[] bitmapHeights) {
        this.bitmapIds = bitmapIds;
        this.bitmapWidths = bitmapWidths;
        this.bitmapHeights = bitmapHeights;
        this.maxCount = bitmapIds == null ? 0 : bitmapIds.length;
    }

    /**
     * particleIds names the sprites (indices into bitmapIds) this particle may show; with
     * randomSprite each life picks one of them at random, otherwise the first is kept.
     */
    public Particle(int[] bitmapIds, int[] bitmapWidths, int[] bitmapHeights, int maxCount, int[] particleIds,
            boolean randomSprite) {
        this(bitmapIds, bitmapWidths, bitmapHeights);
        this.maxCount = maxCount;
        this.particleIds = particleIds;
        this.randomSprite = randomSprite;
    }

    public static float randomBetween(float from, float to) {
        return from + random.nextFloat() * (to - from);
    }

    public static float lerp(float from, float to, float fraction) {
        return from + (to - from) * fraction;
    }

    public float randomRange(float from, float to) {
        return randomBetween(from, to);
    }

    private static float interpolate(TimeInterpolator interpolator, float input) {
        return interpolator == null ? input : interpolator.getInterpolation(input);
    }

    /** Sets the view size; init() must run again after it. */
    public void setViewSize(int viewWidth, int viewHeight) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    /** Takes the space from the view size. Runs once, and again when the view size changes. */
    public void init() {
        width = viewWidth;
        height = viewHeight;
        halfWidth = rangeX = extentX = viewWidth / 2.0F;
        halfHeight = rangeY = extentY = viewHeight / 2.0F;
        depth = extentZ = 1.0F;
    }

    /** Starts a new life: picks the sprite, zeroes the clock and runs the init hooks. */
    public void reset() {
        if (particleIds != null && particleIds.length > 0) {
            spriteIndex = particleIds[randomSprite ? random.nextInt(particleIds.length) : 0];
        } else if (bitmapIds != null && bitmapIds.length > 0) {
            spriteIndex = randomSprite ? random.nextInt(bitmapIds.length) : 0;
        }
        if (bitmapIds != null && spriteIndex >= bitmapIds.length) {
            spriteIndex = 0;
        }
        elapsed = age = 0L;
        progress = 0.0F;
        easedProgress = 1.0F;
        animationStart = System.currentTimeMillis();
        points.clear();
        startX = endX = startY = endY = startZ = endZ = 0.0F;
        startRotation = endRotation = rotationFrom = rotationTo = spinStart = spinEnd = 0.0F;
        rotation = 0.0F;
        startScale = endScale = 1.0F;
        scaleFrom = scaleTo = minScale = maxScale = 0.0F;
        alpha = opacity = opacityStart = opacityEnd = 1.0F;
        xInterpolator = yInterpolator = zInterpolator = scaleInterpolator = rotationInterpolator = null;
        alphaInterpolator = positionInterpolator = opacityInterpolator = sizeInterpolator = edgeInterpolator = null;
        minLifetime = maxLifetime = minDuration = maxDuration = 0;

        onReset();
        randomizeTint();
        randomizeSeeds();
        randomizeAngles();
        randomizeAngularSpeed();
        initInterpolators();
        initLifetime();
        initDurations();
        int min = minLifetime > 0 || maxLifetime > 0 ? minLifetime : minDuration;
        int max = minLifetime > 0 || maxLifetime > 0 ? maxLifetime : maxDuration;
        lifetime = duration = max > min ? min + random.nextInt(max - min + 1) : min;
        initDuration();
        initTimeout();
        if (duration != lifetime) {
            lifetime = duration = Math.max(duration, lifetime);
        }
        initSize();
        initMargins();
        initOffset();
        initOffsets();
        computeCellSize();
        computeScaleX();
        computeScaleY();
        initBounds();
        initScale();
        initScaleRange();
        initSpeedScale();
        if (scaleFrom != 0.0F || scaleTo != 0.0F) {
            startScale = scaleFrom;
            endScale = scaleTo;
        }
        initPosition();
        initRotation();
        resetRotation();
        initSpin();
        if (rotationFrom != 0.0F || rotationTo != 0.0F) {
            startRotation = rotationFrom;
            endRotation = rotationTo;
        } else if (spinStart != 0.0F || spinEnd != 0.0F) {
            startRotation = spinStart;
            endRotation = spinEnd;
        }
        initDirection();
        initTrail();
        initOpacity();
        resetAppearance();
        amplitudeRotation = endRotation - startRotation;
        amplitudeScale = maxScale - minScale;
        amplitudeY = endY - startY;
        if (minScale == 0.0F && maxScale == 0.0F) {
            minScale = maxScale = startScale;
        }
        update(0L);
    }

    /** Advances this life by deltaMillis and recomputes everything that is drawn. */
    public void update(long deltaMillis) {
        elapsed += (long) (deltaMillis * speed);
        age = elapsed;
        progress = lifetime > 0L ? elapsed / (float) lifetime : 1.0F;
        updateEasedProgress();
        updatePosition();
        updateMotion();
        updateAlpha();
        applyInterpolation();
        updateRotation();
        updateScale();
        updateSize();
    }

    /** The opacity to draw with, 0 to 1. */
    public float drawAlpha() {
        return Math.max(0.0F, Math.min(1.0F, alpha * opacity * easedProgress));
    }

    // Sprite size and unit conversions.

    public int spriteWidth() {
        return bitmapWidths == null || bitmapWidths.length == 0 ? 0 : bitmapWidths[spriteIndex];
    }

    public int spriteHeight() {
        return bitmapHeights == null || bitmapHeights.length == 0 ? 0 : bitmapHeights[spriteIndex];
    }

    public float toUnits(int pixels) {
        return toUnitX(pixels);
    }

    public float toUnitX(int pixels) {
        return viewWidth == 0 ? 0.0F : pixels * 2.0F * halfWidth / viewWidth;
    }

    public float toUnitY(int pixels) {
        return viewHeight == 0 ? 0.0F : pixels * 2.0F * halfHeight / viewHeight;
    }

    /** A pixel offset from the left edge in units, 0 to 2 × extentX. */
    public float normalizeX(float pixels) {
        return width == 0.0F ? 0.0F : pixels * 2.0F * extentX / width;
    }

    /** The pixel point this particle is anchored to; reset picks one inside the view. */
    public int pixelX() {
        return anchorX;
    }

    public int pixelY() {
        return anchorY;
    }

    public void addPoint(List list, float x, float y) {
        list.add(new PointF(x, y));
    }

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }

    // Init hooks; subclasses override the ones they need.

    public void onReset() {
        anchorX = viewWidth > 0 ? random.nextInt(viewWidth) : 0;
        anchorY = viewHeight > 0 ? random.nextInt(viewHeight) : 0;
    }

    public void randomizeTint() {
    }

    public void randomizeSeeds() {
    }

    public void randomizeAngles() {
    }

    public void randomizeAngularSpeed() {
    }

    public void initInterpolators() {
        xInterpolator = yInterpolator = zInterpolator = new android.view.animation.LinearInterpolator();
        scaleInterpolator = rotationInterpolator = xInterpolator;
    }

    public void initLifetime() {
    }

    public void initDurations() {
        if (minLifetime == 0 && maxLifetime == 0) {
            minDuration = 5000;
            maxDuration = 10000;
        }
    }

    public void initDuration() {
    }

    public void initTimeout() {
    }

    public void initSize() {
    }

    public void initMargins() {
    }

    public void initOffset() {
    }

    public void initOffsets() {
    }

    public void computeCellSize() {
    }

    public void computeScaleX() {
    }

    public void computeScaleY() {
    }

    public void initBounds() {
    }

    public void initScale() {
    }

    public void initScaleRange() {
    }

    public void initSpeedScale() {
        speed = 1.0F;
    }

    /** Runs the x, y and z hooks. The default start is above the top edge, the end below the bottom. */
    public void initPosition() {
        initX();
        initVelocityX();
        initXVelocity();
        initVelocity();
        initY();
        initVelocityY();
        initYVelocity();
        initPath();
        initZ();
        initPivot();
        initVelocities();
        initMotion();
    }

    public void initX() {
        startX = endX = randomBetween(-halfWidth, halfWidth);
    }

    public void initVelocityX() {
    }

    public void initXVelocity() {
    }

    public void initVelocity() {
    }

    public void initY() {
        startY = halfHeight * 1.1F;
        endY = -halfHeight * 1.1F;
    }

    public void initVelocityY() {
    }

    public void initYVelocity() {
    }

    public void initPath() {
    }

    public void initZ() {
        startZ = endZ = randomRange(0.0F, depth);
    }

    public void initPivot() {
    }

    public void initVelocities() {
    }

    public void initMotion() {
    }

    public void initRotation() {
    }

    public void resetRotation() {
    }

    public void initSpin() {
    }

    public void initDirection() {
    }

    public void initTrail() {
    }

    public void initOpacity() {
    }

    public void resetAppearance() {
    }

    // Update hooks.

    public void updateEasedProgress() {
        easedProgress = edgeInterpolator == null ? 1.0F : edgeInterpolator.getInterpolation(progress);
    }

    public void updatePosition() {
        if (xInterpolator == null && yInterpolator == null) {
            return;
        }
        posX = lerp(startX, endX, interpolate(xInterpolator, progress));
        posY = lerp(startY, endY, interpolate(yInterpolator, progress));
        posZ = lerp(startZ, endZ, interpolate(zInterpolator, progress));
    }

    public void updateMotion() {
        if (positionInterpolator != null) {
            float fraction = positionInterpolator.getInterpolation(progress);
            posX = lerp(startX, endX, fraction);
            posY = lerp(startY, endY, fraction);
        }
        if (opacityInterpolator != null) {
            opacity = lerp(opacityStart, opacityEnd, opacityInterpolator.getInterpolation(progress));
        }
    }

    public void updateAlpha() {
        alpha = alphaInterpolator == null ? 1.0F : alphaInterpolator.getInterpolation(progress);
    }

    public void applyInterpolation() {
    }

    public void updateRotation() {
        rotation = lerp(startRotation, endRotation, interpolate(rotationInterpolator, progress));
    }

    public void updateScale() {
        scale = lerp(startScale, endScale, interpolate(scaleInterpolator, progress));
    }

    public void updateSize() {
        if (sizeInterpolator != null) {
            scale = lerp(minScale, maxScale, sizeInterpolator.getInterpolation(progress));
        }
    }

    // The end of a life: isDone is what the renderer asks; by default it is isFinished, which by
    // default is isExpired, so a subclass overrides whichever of the three its family names.

    public boolean isDone() {
        return isFinished();
    }

    public boolean isFinished() {
        return isExpired();
    }

    public boolean isExpired() {
        return elapsed > lifetime;
    }

    // Flags the renderer reads.

    public boolean isFading() {
        return false;
    }

    public boolean isFixedSize() {
        return false;
    }

    public boolean isRepeating() {
        return false;
    }

    public boolean isLooping() {
        return true;
    }

    public boolean isLocked() {
        return false;
    }

    /** A mirrored particle is drawn flipped left to right. */
    public boolean isMirrored() {
        return false;
    }

    public boolean isAtTopEdge() {
        return false;
    }

    public boolean isLeftward() {
        return false;
    }

    public boolean isAnchored() {
        return false;
    }

    public boolean keepsInBounds() {
        return false;
    }
}
