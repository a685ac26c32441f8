/*
 * Fills a path built from the drawable's bounds and cornerRadius with an anti-aliased paint.
 * Bounds are copied into a float rect whenever they change. On every draw the path is passed with
 * those bounds and cornerRadius to a helper before it is filled, so a changed cornerRadius is used
 * on the next draw.
 */
package com.welrovan.graphics;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class RoundedPathDrawable extends Drawable {
    public final Paint paint;
    public float cornerRadius;
    public final RectF bounds = new RectF();
    public final Path path = new Path();

    public RoundedPathDrawable() {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        Paint paint = new Paint(1);
        this.paint = paint;
        paint.setStyle(Paint.Style.FILL);
        this.cornerRadius = 0.0f;
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        Path path = this.path;
        com.bumptech.glide.e_2.addRoundRect(path, this.bounds, this.cornerRadius);
        canvas.drawPath(path, this.paint);
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        // -2 is PixelFormat.TRANSPARENT.
        return -2;
    }

    @Override // android.graphics.drawable.Drawable
    public final void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        this.bounds.set(rect);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int alpha) {
        // Alpha and the colour filter go straight to the fill paint.
        this.paint.setAlpha(alpha);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }
}
