/*
 * Draws a ring inside the bounds: a faint full circle, then an arc from the top going clockwise
 * over the progress fraction of the turn.
 */
package app.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** A download progress ring: progress (0..1) of the circle is drawn over a faint full circle. */
public final class ProgressDrawable extends Drawable {
    public float progress;
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProgressDrawable(int color, float strokeWidth) {
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(strokeWidth);
        // Keeps the colour's RGB but sets its alpha to 0x40 (about a quarter), so the track stays
        // faint whatever alpha the colour had.
        track.setColor((color & 0x00FFFFFF) | 0x40000000);
        arc.setStyle(Paint.Style.STROKE);
        arc.setStrokeWidth(strokeWidth);
        arc.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // A stroke is centred on the oval's edge, so insetting by half its width keeps the whole
        // ring inside the bounds.
        float inset = arc.getStrokeWidth() / 2f;
        RectF oval = new RectF(b.left + inset, b.top + inset, b.right - inset, b.bottom - inset);
        canvas.drawOval(oval, track);
        // Starts at -90 degrees (the top); progress is clamped, so 0.25 sweeps 90 degrees and
        // values above 1 draw the full circle.
        canvas.drawArc(oval, -90f, 360f * Math.max(0f, Math.min(1f, progress)), false, arc);
    }

    @Override
    public void setAlpha(int alpha) {
        arc.setAlpha(alpha);
        // Scales the track by its 0x40 base: alpha 255 gives 64, 128 gives 32.
        track.setAlpha(alpha * 0x40 / 0xFF);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        arc.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
