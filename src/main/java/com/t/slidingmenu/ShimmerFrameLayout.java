/*
 * Draws its children with a moving highlight: while the animating flag is set and the view has a
 * size, dispatchDraw renders the children into an offscreen bitmap shown at reduced alpha, then
 * renders them again into a second bitmap masked by a cached gradient bitmap placed at
 * gradientX/gradientY. The constructor fills ShimmerConfig and the timing fields with defaults,
 * then overrides them from XML attributes. releaseResources stops the animator and recycles all
 * three bitmaps so they are rebuilt on the next animated frame. Attaching registers a global
 * layout listener; detaching removes it again and stops the animator.
 */
package com.t.slidingmenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.t.launcher.R;

import app.sidebar2.GradientBounds;
import app.sidebar2.LayoutReadyListener;
import app.sidebar2.ShimmerConfig;

import util.ShimmerModeUtils;

public class ShimmerFrameLayout extends FrameLayout {
    /**
     * Shared by every instance; with DST_IN, drawing the gradient keeps destination pixels only
     * where the gradient has alpha and scales them by it, so the gradient acts as a mask.
     */
    public static final PorterDuffXfermode dstInXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    public ValueAnimator animator;
    /**
     * Offscreen buffers: composite and content are sized to the view, gradient to the configured
     * gradient size; all are created lazily in dispatchDraw and are null until then or after
     * releaseResources.
     */
    public Bitmap compositeBitmap;
    public Bitmap contentBitmap;
    public Bitmap gradientBitmap;
    public LayoutReadyListener layoutListener;
    public final Paint maskPaint;
    public boolean autoStart;
    public int animationDuration;
    public int repeatCount;
    public int repeatDelay;
    public int repeatMode;
    /**
     * Gradient shape, direction, size and tilt; read only when the gradient bitmap is built, so a
     * change shows only after gradientBitmap has been released.
     */
    public final ShimmerConfig config = new ShimmerConfig();
    /**
     * Its alpha sets how visible the unhighlighted content is; the default 0.3 becomes (int)(0.3 *
     * 255) = 76.
     */
    public final Paint contentPaint = new Paint();
    public final GradientBounds animatorHelper = new GradientBounds();
    /**
     * dispatchDraw takes the offscreen path only while this is true; releaseResources and
     * onDetachedFromWindow clear it.
     */
    public boolean animating = false;
    /**
     * Top-left offset in pixels of the gradient mask inside the composite bitmap.
     */
    public int gradientX = 0;
    public int gradientY = 0;

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        Paint paint = new Paint();
        this.maskPaint = paint;
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        // The DST_IN mode makes this paint mask what is already drawn rather than paint over it.
        paint.setXfermode(dstInXfermode);
        this.autoStart = false;
        // Each setting change is followed by releaseResources so no animator or bitmap built from
        // older settings survives; during construction those are still null, so these calls only
        // reset animating.
        releaseResources();
        this.animationDuration = 1000;
        releaseResources();
        this.repeatCount = -1;
        releaseResources();
        this.repeatDelay = 0;
        releaseResources();
        this.repeatMode = 1;
        releaseResources();
        this.config.angle = 1;
        this.config.shape = 1;
        this.config.dropoff = 0.5f;
        this.config.fixedWidth = 0;
        this.config.fixedHeight = 0;
        this.config.intensity = 0.0f;
        this.config.relativeWidth = 1.0f;
        this.config.relativeHeight = 1.0f;
        this.config.tilt = 20.0f;
        // The clamp keeps the alpha within 0..1 before it is scaled to 0..255.
        float max = Math.min(1.0f, Math.max(0.0f, 0.3f));
        this.contentPaint.setAlpha((int) (max * 255.0f));
        releaseResources();
        releaseResources();
        if (attrs != null) {
            // Indices are positions in the ShimmerFrameLayout styleable array; each attribute is
            // applied only when present, so absent ones keep the defaults set above.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShimmerFrameLayout, 0, 0);
            try {
                if (a.hasValue(1)) {
                    this.autoStart = a.getBoolean(1, false);
                    releaseResources();
                }
                if (a.hasValue(2)) {
                    // Out-of-range XML values are clamped, for example 1.4 becomes 1.0 and an
                    // alpha of 255.
                    float alpha = Math.min(1.0f, Math.max(0.0f, a.getFloat(2, 0.0f)));
                    this.contentPaint.setAlpha((int) (alpha * 255.0f));
                    releaseResources();
                }
                if (a.hasValue(4)) {
                    this.animationDuration = a.getInt(4, 0);
                    releaseResources();
                }
                if (a.hasValue(10)) {
                    this.repeatCount = a.getInt(10, 0);
                    releaseResources();
                }
                if (a.hasValue(11)) {
                    this.repeatDelay = a.getInt(11, 0);
                    releaseResources();
                }
                if (a.hasValue(12)) {
                    this.repeatMode = a.getInt(12, 0);
                    releaseResources();
                }
                if (a.hasValue(0)) {
                    // Degrees map to internal codes: 90 to 2, 180 to 3, 270 to 4, and any other
                    // value, such as 0 or 45, to 1.
                    int angle = a.getInt(0, 0);
                    if (angle == 90) {
                        this.config.angle = 2;
                    } else if (angle == 180) {
                        this.config.angle = 3;
                    } else if (angle != 270) {
                        this.config.angle = 1;
                    } else {
                        this.config.angle = 4;
                    }
                }
                if (a.hasValue(13)) {
                    // An attribute value of 1 selects code 2; every other value selects code 1.
                    if (a.getInt(13, 0) != 1) {
                        this.config.shape = 1;
                    } else {
                        this.config.shape = 2;
                    }
                }
                if (a.hasValue(3)) {
                    this.config.dropoff = a.getFloat(3, 0.0f);
                }
                if (a.hasValue(6)) {
                    // Fixed sizes are in pixels; a value above zero wins over the relative factor
                    // when the gradient is sized.
                    this.config.fixedWidth = a.getDimensionPixelSize(6, 0);
                }
                if (a.hasValue(5)) {
                    this.config.fixedHeight = a.getDimensionPixelSize(5, 0);
                }
                if (a.hasValue(7)) {
                    this.config.intensity = a.getFloat(7, 0.0f);
                }
                if (a.hasValue(9)) {
                    this.config.relativeWidth = a.getFloat(9, 0.0f);
                }
                if (a.hasValue(8)) {
                    this.config.relativeHeight = a.getFloat(8, 0.0f);
                }
                if (a.hasValue(14)) {
                    this.config.tilt = a.getFloat(14, 0.0f);
                }
            } finally {
                // Recycled in finally so the TypedArray is returned even if a read throws.
                a.recycle();
            }
        }
    }

    /**
     * Each part is null-checked, so this works on a view with no animator or bitmaps. The animator
     * is ended before its listeners are removed and it is cancelled; nulling the bitmap fields
     * makes dispatchDraw allocate fresh ones on its next animated frame.
     */
    public final void releaseResources() {
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.end();
            this.animator.removeAllUpdateListeners();
            this.animator.cancel();
        }
        this.animator = null;
        this.animating = false;
        Bitmap gradient = this.gradientBitmap;
        if (gradient != null) {
            gradient.recycle();
            this.gradientBitmap = null;
        }
        Bitmap content = this.contentBitmap;
        if (content != null) {
            content.recycle();
            this.contentBitmap = null;
        }
        Bitmap composite = this.compositeBitmap;
        if (composite != null) {
            composite.recycle();
            this.compositeBitmap = null;
        }
    }

    /**
     * Allocates a view-sized ARGB bitmap, retrying once after System.gc() on OutOfMemoryError and
     * returning null if the retry fails too, so callers must handle null. Width and height must be
     * positive, which dispatchDraw checks before calling.
     */
    public final Bitmap createSafeBitmap() {
        Bitmap createBitmap;
        int width = getWidth();
        int height = getHeight();
        try {
            createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            try {
                System.gc();
                createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e2) {
                StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
                for (StackTraceElement stackTraceElement : stackTrace) {
                    stackTraceElement.toString();
                }
                return null;
            }
        }
        return createBitmap;
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // With zero width or height no bitmap can be allocated, so the plain path is used.
        if (this.animating && getWidth() > 0 && getHeight() > 0) {
            if (this.contentBitmap == null) {
                this.contentBitmap = createSafeBitmap();
            }
            Bitmap content = this.contentBitmap;
            if (this.compositeBitmap == null) {
                this.compositeBitmap = createSafeBitmap();
            }
            Bitmap composite = this.compositeBitmap;
            // If either allocation returned null, nothing is drawn for this frame.
            if (content != null && composite != null) {
                Canvas canvas2 = new Canvas(content);
                // The buffer persists across frames, so it is cleared before the children draw
                // into it again.
                canvas2.drawColor(0, PorterDuff.Mode.CLEAR);
                super.dispatchDraw(canvas2);
                // Drawn through contentPaint so the base content shows at its reduced alpha.
                canvas.drawBitmap(content, 0.0f, 0.0f, this.contentPaint);
                Canvas canvas3 = new Canvas(composite);
                Bitmap gradient = this.gradientBitmap;
                if (gradient == null) {
                    // The gradient size is the fixed size if above zero, otherwise the view size
                    // times the relative factor. For example, 1080 * 1.0 gives 1080. If a second
                    // OutOfMemoryError occurs below, the shimmer is skipped for this frame.
                    int width = (int) (getWidth() * this.config.relativeWidth);
                    int width2 = this.config.fixedWidth;
                    int gradientWidth = width2 > 0 ? width2 : width;
                    int height = (int) (getHeight() * this.config.relativeHeight);
                    int height2 = this.config.fixedHeight;
                    int gradientHeight = height2 > 0 ? height2 : height;
                    try {
                        gradient = Bitmap.createBitmap(gradientWidth, gradientHeight, Bitmap.Config.ARGB_8888);
                    } catch (OutOfMemoryError e) {
                        System.gc();
                        try {
                            gradient = Bitmap.createBitmap(gradientWidth, gradientHeight, Bitmap.Config.ARGB_8888);
                        } catch (OutOfMemoryError e2) {
                            return;
                        }
                    }
                    this.gradientBitmap = gradient;
                    Canvas canvas4 = new Canvas(this.gradientBitmap);
                    Shader shader;
                    if (ShimmerModeUtils.ordinal(this.config.shape) != 1) {
                        // Gradient direction follows the configured angle
                        int startX = 0;
                        int startY = 0;
                        int endX = 0;
                        int endY = 0;
                        // Code 1 runs top to bottom, 2 right to left, 3 bottom to top, and any
                        // other left to right, each across the full gradient size.
                        switch (ShimmerModeUtils.ordinal(this.config.angle)) {
                            case 1:
                                endY = gradientHeight;
                                break;
                            case 2:
                                startX = gradientWidth;
                                break;
                            case 3:
                                startY = gradientHeight;
                                break;
                            default:
                                endX = gradientWidth;
                                break;
                        }
                        // Colors run transparent, opaque, opaque, transparent at the stops from
                        // gradientPositions, so the band fades at both edges; REPEAT tiles the
                        // pattern past the end points to fill the enlarged rectangle drawn below.
                        shader = new LinearGradient(startX, startY, endX, endY, new int[]{0, -16777216, -16777216, 0}, this.config.gradientPositions(), Shader.TileMode.REPEAT);
                    } else {
                        // Centered variant with radius max(w, h) / sqrt 2; for 1080 by 200 that is
                        // about 763.7, with colors opaque, opaque, then transparent outward.
                        int width3 = gradientWidth / 2;
                        int height3 = gradientHeight / 2;
                        shader = new RadialGradient(width3, height3, (float) (Math.max(gradientWidth, gradientHeight) / Math.sqrt(2.0d)), new int[]{-16777216, -16777216, 0}, this.config.gradientPositions(), Shader.TileMode.REPEAT);
                    }
                    // Rotates by the tilt in degrees about the bitmap center; the rectangle below
                    // is drawn in the rotated frame.
                    canvas4.rotate(this.config.tilt, gradientWidth / 2, gradientHeight / 2);
                    Paint paint = new Paint();
                    paint.setShader(shader);
                    // Pads every side by half the diagonal-scaled size so the rotated rectangle
                    // still covers each corner; for 1080 by 200, (int)(1080 * 1.414...) = 1527,
                    // halved to 763.
                    int max = ((int) (Math.max(gradientWidth, gradientHeight) * Math.sqrt(2.0d))) / 2;
                    canvas4.drawRect(-max, -max, gradientWidth + max, gradientHeight + max, paint);
                    gradient = this.gradientBitmap;
                }
                if (gradient != null) {
                    // Mask the redrawn content with the gradient (DST_IN)
                    canvas3.clipRect(this.gradientX, this.gradientY, this.gradientX + gradient.getWidth(), this.gradientY + gradient.getHeight());
                    canvas3.drawColor(0, PorterDuff.Mode.CLEAR);
                    super.dispatchDraw(canvas3);
                    // DST_IN keeps the redrawn children only where the gradient has alpha,
                    // producing the highlight.
                    canvas3.drawBitmap(gradient, this.gradientX, this.gradientY, this.maskPaint);
                }
                // Drawn with no paint, so the highlighted children appear at full alpha over the
                // faded base.
                canvas.drawBitmap(composite, 0.0f, 0.0f, null);
            }
        } else {
            // Without the flag or a size, children draw straight to the canvas with no buffers.
            super.dispatchDraw(canvas);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Created once and reused across attaches; it is registered again on every attach.
        if (this.layoutListener == null) {
            this.layoutListener = new LayoutReadyListener(this, 0);
        }
        getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Stops the animator the same way releaseResources does but leaves the bitmaps in place,
        // then removes the layout listener; nulling it makes the next attach create a new one.
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.end();
            this.animator.removeAllUpdateListeners();
            this.animator.cancel();
        }
        this.animator = null;
        this.animating = false;
        LayoutReadyListener layoutReadyListener = this.layoutListener;
        if (layoutReadyListener != null) {
            getViewTreeObserver().removeGlobalOnLayoutListener(layoutReadyListener);
            this.layoutListener = null;
        }
        super.onDetachedFromWindow();
    }
}
