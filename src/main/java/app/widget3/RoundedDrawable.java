/*
 * Draws a wrapped BitmapDrawable clipped to a rounded rectangle. onBoundsChange rebuilds clipPath
 * from the current bounds and radius. draw clips the canvas to that path around the wrapped
 * drawing, so it depends on bounds having been set first.
 */
package app.widget3;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.DrawableWrapper;

import androidx.annotation.NonNull;

public final class RoundedDrawable extends DrawableWrapper {

    public final float radius;
    public final RectF bounds = new RectF();
    public final Path clipPath = new Path();

    public RoundedDrawable(BitmapDrawable d, float radius) {
        super(d);
        this.radius = radius;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        // Restoring to the saved count removes the clip, so later drawing on the same canvas is
        // not clipped.
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void onBoundsChange(@NonNull Rect bounds) {
        this.bounds.set(getBounds());
        clipPath.reset();
        clipPath.addRoundRect(this.bounds, radius, radius, Path.Direction.CCW);
        super.onBoundsChange(bounds);
    }
}
