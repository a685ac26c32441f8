package app.ripple;

import android.animation.TimeInterpolator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import app.sidebar2.TaskRunnable;

/**
 * A touch ripple: a press grows a circle of rippleColor from the touch point over a fading-in
 * background, a release lets it spread and fade out (TaskRunnable kind 14 steps it). state 0 is
 * the animated phase (in while pendingState is 1, out once it is 4), 2 held down; a second
 * setState(0) at the end of the way out makes it idle (pendingState 0).
 */
public class RippleAnimDrawable extends Drawable {
    public final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final TaskRunnable animationTask = new TaskRunnable(this, 14);
    public final PointF center = new PointF();
    public TimeInterpolator inInterpolator = new DecelerateInterpolator();
    public TimeInterpolator outInterpolator = new AccelerateInterpolator();
    public int rippleColor;
    public int backgroundColor;
    public int rippleDuration = 400;
    public int fadeDuration = 300;
    public float maxRadius;
    public float radius;
    public float backgroundAlpha;
    public float rippleProgress;
    public int state;
    public int pendingState;
    public long stateStartTime;
    private int drawAlpha = 255;

    public RippleAnimDrawable(int rippleColor, int backgroundColor) {
        this.rippleColor = rippleColor;
        this.backgroundColor = backgroundColor;
    }

    /** Starts the ripple at x, y (a press). */
    public void press(float x, float y) {
        Rect bounds = getBounds();
        maxRadius = (float) Math.hypot(Math.max(x - bounds.left, bounds.right - x), Math.max(y - bounds.top, bounds.bottom - y));
        center.set(x, y);
        pendingState = 1;
        stateStartTime = SystemClock.uptimeMillis();
        state = -1;
        setState(0);
    }

    /** Lets the ripple go (a release). */
    public void release() {
        pendingState = 4;
        stateStartTime = SystemClock.uptimeMillis();
        state = -1;
        setState(0);
    }

    public void setRipple(float x, float y, float radius) {
        center.set(x, y);
        this.radius = radius;
    }

    public void setState(int newState) {
        if (newState == 0 && state == 0) {
            pendingState = 0;
        }
        state = newState;
        if (isRunning()) {
            unscheduleSelf(animationTask);
            scheduleSelf(animationTask, SystemClock.uptimeMillis() + 16L);
        }
        invalidateSelf();
    }

    public boolean isRunning() {
        return state == 1 || state == 0 && pendingState != 0;
    }

    @Override
    public void draw(Canvas canvas) {
        if (state == 0 && pendingState == 0) {
            return;
        }
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAlpha((int) (drawAlpha * backgroundAlpha));
        canvas.drawRect(getBounds(), backgroundPaint);
        ripplePaint.setColor(rippleColor);
        ripplePaint.setAlpha((int) (Color.alpha(rippleColor) * (pendingState == 4 ? rippleProgress : 1f) * drawAlpha / 255f));
        canvas.drawCircle(center.x, center.y, radius, ripplePaint);
    }

    @Override
    public void setAlpha(int alpha) {
        drawAlpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        ripplePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
