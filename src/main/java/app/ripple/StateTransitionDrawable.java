/*
 * Fills its bounds with one current colour that follows the pressed state. When the pressed flag
 * flips, onStateChange saves the colour on screen as fromColor, stamps startTime and schedules
 * updater one frame later. applyProgress then turns a progress and a target state into a new
 * currentColor, and draw paints it scaled by the drawable's alpha.
 */
package app.ripple;

import android.animation.TimeInterpolator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.animation.DecelerateInterpolator;

import app.sidebar2.TaskRunnable;

/**
 * A colour that changes with the view's state: on a state change it blends from the colour shown
 * to the colour of the new state over duration ms (TaskRunnable kind 12 steps it each frame).
 */
public class StateTransitionDrawable extends Drawable {
    public final int[] stateColors;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final TaskRunnable updater = new TaskRunnable(this, 12);
    public TimeInterpolator interpolator = new DecelerateInterpolator();
    public int duration = 200;
    public long startTime;
    public boolean running;
    /** 1 pressed, 0 not. */
    public int targetState;
    private int fromColor;
    private int currentColor;
    private int drawAlpha = 255;

    /** normalColor when not pressed, pressedColor when pressed. */
    public StateTransitionDrawable(int normalColor, int pressedColor) {
        stateColors = new int[]{normalColor, pressedColor};
        currentColor = normalColor;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // Any other state set counts as not pressed; the flag anywhere in the array gives 1.
        int newState = 0;
        for (int s : state) {
            if (s == android.R.attr.state_pressed) {
                newState = 1;
            }
        }
        // An unchanged pressed flag leaves a running blend alone and returns false, so no redraw
        // is asked for.
        if (newState == targetState) {
            return false;
        }
        targetState = newState;
        // Blending from the colour on screen, not the old state's colour, lets a release in the
        // middle of a blend turn back smoothly.
        fromColor = currentColor;
        startTime = SystemClock.uptimeMillis();
        running = true;
        unscheduleSelf(updater);
        scheduleSelf(updater, startTime + 16L);
        return true;
    }

    /** Shows the blend at progress (0..1) from the colour shown towards state's colour. */
    public void applyProgress(float progress, int state) {
        int to = stateColors[state];
        // For progress 0.5 from 0xFF000000 to 0xFFFFFFFF each colour channel is 0 + 255 * 0.5 =
        // 127.5, cut to 127, giving 0xFF7F7F7F.
        currentColor = blend(fromColor, to, progress);
        invalidateSelf();
    }

    private static int blend(int from, int to, float t) {
        // With t between 0 and 1 every channel stays in 0..255, so the shifted channels never
        // overlap.
        int a = (int) (((from >>> 24) & 0xFF) + (((to >>> 24) & 0xFF) - ((from >>> 24) & 0xFF)) * t);
        int r = (int) (((from >> 16) & 0xFF) + (((to >> 16) & 0xFF) - ((from >> 16) & 0xFF)) * t);
        int g = (int) (((from >> 8) & 0xFF) + (((to >> 8) & 0xFF) - ((from >> 8) & 0xFF)) * t);
        int b = (int) ((from & 0xFF) + ((to & 0xFF) - (from & 0xFF)) * t);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setColor(currentColor);
        // Alpha is the colour's own alpha scaled by drawAlpha in integer maths: 200 * 128 / 255
        // gives 100.
        paint.setAlpha(((currentColor >>> 24) * drawAlpha) / 255);
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        drawAlpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
