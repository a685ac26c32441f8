/*
 * Fills a droplet-shaped path: a rounded square with one tighter corner, turned so that corner
 * points sideways and optionally mirrored. The path is rebuilt on every bounds change and drawn
 * with the paint passed in. getOutline reuses the path for the outline only when it is convex.
 */
package com.welrovan.graphics;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class CornerRotatedDrawable extends Drawable {
    public final Paint paint;
    public final Path path = new Path();
    public final boolean mirrored;
    /**
     * Static and shared by every instance. setRotate replaces its whole content on each bounds
     * change, so nothing from an earlier call carries over.
     */
    public static final Matrix rotationMatrix = new Matrix();

    public CornerRotatedDrawable(Paint paint, boolean rotate) {
        this.paint = paint;
        this.mirrored = rotate;
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        canvas.drawPath(this.path, this.paint);
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    @Override // android.graphics.drawable.Drawable
    public final void getOutline(Outline outline) {
        Path path = this.path;
        if (path.isConvex()) {
            outline.setConvexPath(path);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public final void onBoundsChange(Rect rect) {
        this.path.reset();
        float radius = rect.height() * 0.45f;
        float size = 2.0f * radius;
        // The bottom-right corner (the third x/y pair in the radii array) gets a fifth of the
        // radius, and the other three corners get the full radius. Example: a height of 100 gives
        // radius 45, a 90-pixel square and a tip radius of 9.
        float smallRadius = radius / 5.0f;
        int left = rect.left;
        int top = rect.top;
        this.path.addRoundRect(left, top, left + size, top + size, new float[]{radius, radius, radius, radius, smallRadius, smallRadius, radius, radius}, Path.Direction.CCW);
        // Rotating by -45 degrees about the square's centre turns the bottom-right tip to point
        // straight right, since direction (1,1) maps to about (1.41, 0).
        rotationMatrix.setRotate(-45.0f, rect.left + radius, rect.top + radius);
        if (this.mirrored) {
            rotationMatrix.postTranslate(rect.width(), 0.0f);
            // Translating by the width and then scaling by -1 about x = width together map each x
            // to width - x. This flips the shape so the tip points left.
            rotationMatrix.postScale(-1.0f, 1.0f, rect.width(), 0.0f);
        }
        this.path.transform(rotationMatrix);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int alpha) {
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
