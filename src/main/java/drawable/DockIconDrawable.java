/*
 * Draws a round colour swatch sized in density-independent units. draw paints the fill and then a
 * one-dp grey ring on the same circle, so the ring sits over the fill's edge.
 */
package drawable;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A colour swatch: a disc of the colour with a thin grey ring, so that white and transparent
 * colours still show.
 */
public final class DockIconDrawable extends Drawable {
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int size;

    public DockIconDrawable(Resources resources, int color) {
        float density = resources.getDisplayMetrics().density;
        // The swatch is 32 dp: at density 2 it is 64 px.
        size = (int) (32 * density);
        fillPaint.setColor(color);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(density);
        ringPaint.setColor(Color.GRAY);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The stroke is centred on the circle's path, so pulling the radius in by its width keeps
        // the ring inside the bounds. For example, 64×64 bounds at density 2 give a radius of 32 −
        // 2 = 30, and the ring spans 29 to 31.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f - ringPaint.getStrokeWidth();
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, fillPaint);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, ringPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the fill takes the alpha; the ring keeps its own grey.
        fillPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent, because the corners outside the circle stay transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
