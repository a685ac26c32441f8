/*
 * Runs one of two particle behaviours, fixed when the particle is built. Mode 0 anchors the
 * particle at a grid position and searches for a nearby rectangle that stays inside a shared area
 * and clear of other rectangles. Mode 1 follows a scaled and flipped path with a single opacity
 * draw. Each overridden hook switches on mode and either replaces or defers to the Particle
 * behaviour. The untyped fields change meaning with the mode, and in mode 0 initBounds must fill
 * the area before updateMotion tests against it.
 */
package particles;

import app.click.EdgeInterpolator;
import app.util2.MultiTypeHandler;
import com.welrovan.DialogViewInflater;

import android.animation.TimeInterpolator;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Random;

public final class BoundedParticle extends Particle {
    /**
     * Mode 0: a MultiTypeHandler whose secondary is the allowed area RectF and whose primary is
     * the list of rects to avoid. Mode 1: the transformed Path.
     */
    public Object shape;
    /**
     * Mode 0: this particle's RectF, rewritten by setRect. Mode 1: the PathMeasure over shape.
     */
    public Object measure;
    /**
     * 0 from the six-argument constructor and 1 from the three-argument one; the switches test
     * case 0 or case 1 and let default cover the other value.
     */
    public final int mode;
    public Object bounds;


    private final void releaseLayout() {
    }

    private final void initLayout() {
    }

    public BoundedParticle(int[] drawables, int[] colors, int[] sizes, int type, int[] extraColors, boolean enabled) {
        super(drawables, colors, sizes, type, extraColors, enabled);
        this.mode = 0;
    }

    public BoundedParticle(int[] drawables, int[] colors, int[] sizes) {
        super(drawables, colors, sizes);
        this.mode = 1;
        this.bounds = new ArrayList<>();
    }

    @Override
    public boolean keepsInBounds() {
        switch (this.mode) {
            case 0:
                return true;
            default:
                return super.keepsInBounds();
        }
    }

    public void setRect(RectF rect, float x, float y) {
        // With c = column/columns × width and r = row/rows × height, the rect spans x ± (c −
        // inset) and y ± (r − inset), with top as the larger y. Width 400, 4 columns, column 1: c
        // = 100, inset ≈ 6.67, so at x = 0 it runs from −93.3 to 93.3.
        float inset = getColumn() * 1.0F / this.columns * this.width / 15.0F;
        rect.set(x - getColumn() * 1.0F / this.columns * this.width + inset,
                getRow() * 1.0F / this.rows * this.height + y - inset,
                getColumn() * 1.0F / this.columns * this.width + x - inset,
                y - getRow() * 1.0F / this.rows * this.height + inset);
    }

    @Override
    public void initInterpolators() {
        switch (this.mode) {
            case 1:
                // One LinearInterpolator serves four channels; with opacityInterpolator null,
                // updateMotion leaves opacity alone in mode 1.
                LinearInterpolator interpolator = new LinearInterpolator();
                this.positionInterpolator = interpolator;
                this.rotationInterpolator = interpolator;
                this.opacityInterpolator = null;
                this.sizeInterpolator = interpolator;
                this.scaleInterpolator = interpolator;
                this.edgeInterpolator = new EdgeInterpolator(0.125F, 1.0F);
                break;
            default:
                super.initInterpolators();
        }

    }

    @Override
    public void initSpin() {
        switch (this.mode) {
            case 1:
                // Mode 1 skips the base spin setup, as it does for velocity and scale range;
                // updateRotation holds rotation at 0 in this mode anyway.
                break;
            default:
                super.initSpin();
        }

    }

    @Override
    public void initVelocity() {
        switch (this.mode) {
            case 1:
                break;
            default:
                super.initVelocity();
        }

    }

    @Override
    public void initPath() {
        switch (this.mode) {
            case 1:
                this.startY = -0.9F;
                this.endY = DialogViewInflater.nextInRange(Particle.random, 0.3F, 0.3F);
                Path path = com.android.wallpaper.module.o_2.createPath(null);
                Matrix matrix = new Matrix();
                path.computeBounds(new RectF(), false);
                // The three steps scale by 0.01 about (50, 50), shift by (-50, -50.5) and turn
                // 180° about the origin, so a point (px, py) ends at (-0.01(px - 50), 0.5 -
                // 0.01(py - 50)): (50, 50) lands on (0, 0.5), (0, 0) on (0.5, 1) and (100, 100) on
                // (-0.5, 0).
                matrix.setScale(0.01F, 0.01F, 50.0F, 50.0F);
                matrix.postTranslate(-50.0F, -50.5F);
                matrix.postRotate(180.0F);
                path.transform(matrix);
                this.shape = path;
                this.measure = new PathMeasure((Path) this.shape, false);
                break;
            default:
                super.initPath();
        }

    }

    @Override
    public final void initBounds() {
        switch (this.mode) {
            case 0:
                // After the base setup, the rect is set to reach two widths and two heights out
                // from the origin, with top at 2 × height, and is copied into the handler's area.
                super.initBounds();
                RectF bounds = (RectF) this.bounds;
                float width = this.width;
                float height = this.height;
                bounds.set(-width * 2.0F, height * 2.0F, width * 2.0F, -height * 2.0F);
                ((RectF) ((MultiTypeHandler) this.shape).secondary).set(bounds);
                break;
            default:
                super.initBounds();
        }

    }

    @Override
    public void initOpacity() {
        switch (this.mode) {
            case 1:
                this.opacityStart = this.opacityEnd = Particle.randomBetween(0.0F, this.maxRange);
                break;
            default:
                super.initOpacity();
        }

    }

    @Override
    public void initScaleRange() {
        switch (this.mode) {
            case 1:
                break;
            default:
                super.initScaleRange();
        }

    }

    @Override
    public final void initDurations() {
        switch (this.mode) {
            case 0:
                this.minDuration = 5000;
                this.maxDuration = 13000;
                break;
            default:
                this.minDuration = 3000;
                this.maxDuration = 5000;
        }

    }

    @Override
    public final void updateEasedProgress() {
        switch (this.mode) {
            case 0:
                // Mode 0 pins eased progress at 1; mode 1 reshapes progress with the
                // EdgeInterpolator from initInterpolators.
                this.easedProgress = 1.0F;
                break;
            default:
                this.easedProgress = this.edgeInterpolator.getInterpolation(this.progress);
        }

    }

    @Override
    public final void updateRotation() {
        switch (this.mode) {
            case 0:
                // Snaps to 0 on passing 360 instead of carrying the remainder: 359.9 + 0.2 gives
                // 0, not 0.1.
                if ((this.rotation += this.angularSpeed) > 360.0F) {
                    this.rotation = 0.0F;
                }
                break;
            default:
                this.rotation = 0.0F;
        }

    }

    @Override
    public void computeScaleY() {
        switch (this.mode) {
            case 0:
                // In mode 0 the scales also act as the radius by which updateMotion offsets the
                // rect: height 800 gives 2. Mode 1 leaves them as they are.
                this.scaleY = this.height / 400.0F;
                break;
            default:
                return;
        }


    }

    @Override
    public void computeScaleX() {
        switch (this.mode) {
            case 0:
                this.scaleX = this.width / 400.0F;
                break;
            default:
                return;
        }

    }

    @Override
    public void initPosition() {
        switch (this.mode) {
            case 0:
                int layout = this.layout;
                // Layout 0 sits at the origin; layouts 1 and 2 sit at the left and right edges, r
                // below the top; layout 3 sits c in from the right and r above the bottom. Other
                // layouts keep the old position, yet setRect still runs on it.
                if (layout != 0) {
                    if (layout != 1) {
                        if (layout != 2) {
                            if (layout == 3) {
                                this.posX = this.width - getColumn() * 1.0F / this.columns * this.width;
                                float bottom = -this.height;
                                this.posY = getRow() * 1.0F / this.rows * this.height + bottom;
                            }
                        } else {
                            this.posX = this.width;
                            this.posY = this.height - getRow() * 1.0F / this.rows * this.height;
                        }
                    } else {
                        this.posX = -this.width;
                        this.posY = this.height - getRow() * 1.0F / this.rows * this.height;
                    }
                } else {
                    this.posX = 0.0F;
                    this.posY = 0.0F;
                }
                setRect((RectF) this.measure, this.posX, this.posY);
                break;
            default:
                super.initPosition();
        }

    }

    @Override
    public void computeCellSize() {
        switch (this.mode) {
            case 0:
                int layout = this.layout;
                float size;
                // Layouts 1 to 3 use a third of the smaller grid dimension and layout 0 a quarter,
                // truncated to int: 10 columns and 7 rows give 2 and 1. Any other layout returns
                // without touching cellSize.
                if (layout != 0) {
                    if (layout != 1 && layout != 2 && layout != 3) {
                        return;
                    }
                    size = Math.min(this.columns, this.rows) / 3.0F;
                } else {
                    size = Math.min(this.columns, this.rows) * 1.0F / 4.0F;
                }
                this.cellSize = (int) size;
                break;
            default:
                return;
        }

    }

    @Override
    public void randomizeAngularSpeed() {
        switch (this.mode) {
            case 0:
                Random random = Particle.random;
                // Magnitude in [0.125, 0.25), with the sign chosen by a coin toss.
                this.angularSpeed = random.nextFloat() * 0.125F + 0.125F;
                this.angularSpeed = random.nextBoolean() ? this.angularSpeed : -this.angularSpeed;
                break;
            default:
                return;
        }

    }

    @Override
    public final void updateMotion() {
        switch (this.mode) {
            case 0:
                // Mode 0 pins progress at 0; the first candidate lies at the current angle, one
                // scale-radius from the anchor.
                this.progress = 0.0F;
                float x = (float) (Math.sin(Math.toRadians(this.angle)) * this.scaleX + this.posX);
                float y = (float) (this.posY - Math.cos(Math.toRadians(this.angle)) * this.scaleY);
                RectF rect = (RectF) this.measure;
                setRect(rect, x, y);
                float savedScaleX = this.scaleX;
                float savedScaleY = this.scaleY;

                // Try random angles, widening the radius, until the rect lies inside the area and clear of the other rects
                search:
                for (int attempt = 20; attempt > 0; attempt--) {
                    MultiTypeHandler handler = (MultiTypeHandler) this.shape;
                    RectF area = (RectF) handler.secondary;
                    // Top is the larger y in both rects, so these tests catch any edge that pokes
                    // past the area.
                    boolean outside = rect.left < area.left || rect.right > area.right
                            || rect.top > area.top || rect.bottom < area.bottom;
                    if (outside) {
                        float scaleX = this.scaleX;
                        // Each miss grows the radius by 10%, compounding: three misses give 1.1³ ≈
                        // 1.33 times the start.
                        this.scaleX = scaleX * 0.1F + scaleX;
                        float scaleY = this.scaleY;
                        this.scaleY = scaleY * 0.1F + scaleY;
                    }

                    if (!outside) {
                        int index = 0;
                        while (true) {
                            ArrayList others = (ArrayList) handler.primary;
                            boolean overlaps;
                            if (index < others.size()) {
                                RectF other = (RectF) others.get(index);
                                // An entry equal to the rect is skipped, so an identical rect
                                // never counts as a collision with itself.
                                if (rect.equals(other)) {
                                    index++;
                                    continue;
                                }
                                float rectWidth = rect.width();
                                float minDistance = (other.width() + rectWidth) / 2.0F;
                                float centerX = rect.centerX();
                                float centerY = rect.centerY();
                                // Rects count as circles whose diameter equals their width: widths
                                // 20 and 30 collide when their centers are under 25 apart.
                                if (!(Math.hypot(centerX - other.centerX(), centerY - other.centerY()) < minDistance)) {
                                    index++;
                                    continue;
                                }
                                overlaps = true;
                            } else {
                                overlaps = false;
                            }

                            if (overlaps) {
                                float scaleX = this.scaleX;
                                this.scaleX = scaleX * 0.1F + scaleX;
                                float scaleY = this.scaleY;
                                this.scaleY = 0.1F * scaleY + scaleY;
                            }

                            // A collision only ends the inner scan and leads to a new angle; a
                            // clean scan ends the whole search on the current x and y.
                            if (overlaps) {
                                break;
                            }

                            break search;
                        }
                    }

                    // An area miss also lands here; the new angle is kept on the particle and the
                    // candidate uses the grown radius.
                    float newAngle = this.angle = Particle.random.nextFloat() * 360.0F;
                    x = (float) (Math.sin(Math.toRadians(newAngle)) * this.scaleX + this.posX);
                    y = (float) (this.posY - Math.cos(Math.toRadians(this.angle)) * this.scaleY);
                    setRect(rect, x, y);
                }

                // Scales return to their starting values. If all 20 tries fail, the last, untested
                // candidate is kept, and the rect already matches it.
                this.scaleX = savedScaleX;
                this.scaleY = savedScaleY;
                this.posX = x;
                this.posY = y;
                break;
            default:
                float[] point = new float[2];
                PathMeasure pathMeasure = (PathMeasure) this.measure;
                // Reads the point at fraction progress of the path length. x in [-0.5, 0.5]
                // becomes ±width through the factor 2 × width, and y from 0 to 1 maps from startY
                // to endY before scaling by height.
                pathMeasure.getPosTan(pathMeasure.getLength() * this.progress, point, null);
                float pointX = point[0];
                this.posX = this.width / 0.5F * pointX;
                this.posY = (point[1] * (this.endY - this.startY) + this.startY) * this.height;
                TimeInterpolator interpolator = this.opacityInterpolator;
                if (interpolator != null) {
                    float interpolation = interpolator.getInterpolation(this.progress);
                    this.opacity = Particle.lerp(this.opacityStart, this.opacityEnd, interpolation);
                }
        }

    }

    @Override
    public final void updateSize() {
        switch (this.mode) {
            case 0:
                this.scale = 1.0F;
                break;
            default:
                this.scale = this.minScale;
        }

    }

    @Override
    public final boolean isExpired() {
        // Neither mode reports expiry here.
        switch (this.mode) {
            case 0:
                return false;
            default:
                return false;
        }
    }
}
