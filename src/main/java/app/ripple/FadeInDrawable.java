/*
 * Draws a wrapped drawable with an alpha taken from progress. start sets progress to 0 and
 * schedules the TaskRunnable updater about one frame (16 ms) later; that updater is what moves
 * progress on, while draw only reads it.
 */
package app.ripple;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import app.sidebar2.TaskRunnable;

/**
 * Shows another drawable fading in over duration ms once start() is called (TaskRunnable kind 13
 * steps progress each frame).
 */
public class FadeInDrawable extends Drawable {
    public final Drawable content;
    public final TaskRunnable updater = new TaskRunnable(this, 13);
    public int duration = 300;
    public long startTime;
    public boolean running;
    /**
     * Starts at 1, so the content shows fully until start is called.
     */
    public float progress = 1f;

    public FadeInDrawable(Drawable content) {
        this.content = content;
    }

    public void start() {
        progress = 0f;
        startTime = SystemClock.uptimeMillis();
        running = true;
        // Nothing in this class advances progress, so without this first scheduling the content
        // would stay invisible after start.
        scheduleSelf(updater, startTime + 16L);
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(android.graphics.Rect bounds) {
        content.setBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        // Overwrites the content's own alpha each frame; progress 0.5 gives (int) 127.5 = 127.
        content.setAlpha((int) (255 * progress));
        content.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        content.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
