/*
 * Draws a bitmap, optionally tinted, that can cross-fade into a second bitmap, and measures itself
 * to the size of the first bitmap. setTint creates the shared Paint lazily, and onDraw and
 * setAlpha then use that Paint. fromBitmap has to be set before measuring or drawing, and setTint
 * has to run before setAlpha or before a draw that fades, because those paths use the Paint
 * directly.
 */
package com.welrovan;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.view.View;

public final class AnimatedItemView extends View {
    public static final int DEFAULT_TINT = 0;
    public Paint paint;
    public float progress;
    public Bitmap fromBitmap;
    public Bitmap toBitmap;
    public boolean crossFading;
    public Point dragOrigin;
    public DragLayer dragLayer;
    public ValueAnimator animator;
    public int originX;
    public int originY;
    public float scaleBase;
    public float scaleStart;
    public float scaleEnd;
    public Rect bounds;
    /** Where the view is drawn relative to its laid-out place while it is animated into position. */
    public float offsetX;
    public float offsetY;
    /** The part of the dragged bitmap that shows the icon itself (without its label). */
    public Rect dragRegion;

    public final void setTint(int color) {
        if (paint == null) {
            // Flag 2 is Paint.FILTER_BITMAP_FLAG, which smooths scaled bitmap drawing.
            paint = new Paint(2);
        }
        // DEFAULT_TINT (0) removes the filter. Any other color is applied with SRC_ATOP, so it
        // colors only the bitmap's opaque pixels.
        if (color != DEFAULT_TINT) {
            paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        } else {
            paint.setColorFilter(null);
        }
        invalidate();
    }

    public AnimatedItemView(Context context) {
        super(context);
    }

    // Draws fromBitmap and, while progress is above zero, cross-fades toBitmap over it at the same size.
    @Override
    public final void onDraw(Canvas canvas) {
        boolean fading;
        int alpha;

        crossFading = true;
        if (progress > 0.0F && toBitmap != null) {
            fading = true;
        } else {
            fading = false;
        }

        if (fading) {
            if (fading) {
                // With progress 0.25, fromBitmap is drawn at alpha 191 and toBitmap at alpha 63.
                alpha = (int) ((1.0F - progress) * 255.0F);
            } else {
                alpha = 255;
            }

            paint.setAlpha(alpha);
        }

        Paint currentPaint = paint;
        Bitmap from = fromBitmap;
        // When nothing is fading, the paint keeps whatever alpha it was last given, for example by
        // setAlpha.
        canvas.drawBitmap(from, 0.0F, 0.0F, currentPaint);
        if (fading) {
            paint.setAlpha((int) (progress * 255.0F));
            canvas.save();
            // Stretches toBitmap to the size of fromBitmap; for example, a width of 96 over 48
            // gives scaleX 2.
            float scaleX = 1.0F * (float) from.getWidth() / (float) toBitmap.getWidth();
            float scaleY = 1.0F * (float) from.getHeight() / (float) toBitmap.getHeight();
            canvas.scale(scaleX, scaleY);
            canvas.drawBitmap(toBitmap, 0.0F, 0.0F, paint);
            canvas.restore();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Bitmap from = fromBitmap;
        // The measure specs are ignored, so the view is always exactly as large as fromBitmap.
        setMeasuredDimension(from.getWidth(), from.getHeight());
    }

    @Override
    public final void setAlpha(float alpha) {
        super.setAlpha(alpha);
        // Copies the view alpha into the paint. The next fading draw overwrites it.
        paint.setAlpha((int) (alpha * 255.0F));
        invalidate();
    }
}
