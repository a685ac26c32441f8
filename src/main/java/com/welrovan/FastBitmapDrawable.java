/*
 * Stretches a bitmap over the drawable's bounds, inset by paddingRect, through one Paint that
 * carries alpha, bitmap filtering and a color filter. Brightness is a white SRC_ATOP tint whose
 * alpha is the brightness value. One such filter per value is kept in a static cache shared by all
 * instances. The intrinsic size is the bitmap's full size, half of it, or given numbers, depending
 * on the constructor.
 */
package com.welrovan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

/**
 * Drawable that draws a bitmap scaled into its bounds, with alpha and a cached brightness filter.
 */
public class FastBitmapDrawable extends Drawable {

    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Shared by all instances and keyed by brightness, so each distinct value builds its filter
     * once.
     */
    public final static SparseArray<PorterDuffColorFilter> brightnessFilterCache;
    public int brightness = 0;

    public Bitmap bitmap;

    public int alpha;
    public final int intrinsicWidth;
    public final int intrinsicHeight;
    public final Rect drawRect = new Rect();
    /**
     * Applied in draw only when left is nonzero, so a padding with left 0 is ignored even if other
     * sides are set.
     */
    public final Rect paddingRect = new Rect();

    static {
        new ColorMatrix();
        brightnessFilterCache = new SparseArray();
    }

    public FastBitmapDrawable(Bitmap b) {
        alpha = 255;
        bitmap = b;

        if (b != null) {
            intrinsicWidth = b.getWidth();
            intrinsicHeight = b.getHeight();
        } else {
            intrinsicWidth = intrinsicHeight = 0;
        }
    }

    /**
     * Reports half the bitmap's size, e.g. 96x96 gives 48x48, while draw still stretches the full
     * bitmap into the bounds.
     */
    public FastBitmapDrawable(Bitmap b, int scale) {
        alpha = 255;
        bitmap = b;
        if (b != null) {
            intrinsicWidth = b.getWidth() / 2;
            intrinsicHeight = b.getHeight() / 2;
        } else {
            intrinsicWidth = intrinsicHeight = 0;
        }
    }

    /**
     * Only the size is set here; bitmap stays null until it is assigned.
     */
    public FastBitmapDrawable(int w, int h) {
        alpha = 255;
        intrinsicWidth = w;
        intrinsicHeight = h;
    }

    /**
     * Brightness becomes the alpha of a white SRC_ATOP tint: 0 removes the filter, 255 paints
     * every visible pixel white, and 128 blends about halfway. Values are not clamped here. An
     * unchanged value returns early without invalidating. The tint uses the paint's single filter
     * slot, so it and setColorFilter replace each other.
     */
    public void setBrightness(int brightness) {
        if (this.brightness != brightness) {
            this.brightness = brightness;
            Paint pf = paint;
            ColorFilter filter;
            if (brightness != 0) {
                SparseArray<PorterDuffColorFilter> cache = brightnessFilterCache;
                filter = cache.get(brightness);
                if (filter == null) {
                    PorterDuffColorFilter created = new PorterDuffColorFilter(
                            Color.argb(this.brightness, 255, 255, 255),
                            PorterDuff.Mode.SRC_ATOP);
                    cache.put(this.brightness, created);
                    filter = created;
                }
            } else {
                filter = null;
            }
            pf.setColorFilter(filter);
            invalidateSelf();
        }
    }

    public int getBrightness() {
        return brightness;
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect r = drawRect;
        Rect b = getBounds();

        try {
            // Starts from the bounds each time, so padding insets do not pile up between draws.
            r.set(b);
            final Rect padding = paddingRect;
            if (padding.left != 0) {
                r.left += padding.left;
                r.top += padding.top;
                r.right -= padding.right;
                r.bottom -= padding.bottom;
            }

            // A null source rect draws the whole bitmap, stretched to r whatever its aspect ratio.
            canvas.drawBitmap(bitmap, null, r, paint);
        } catch (Exception e) {
            // drawing errors are ignored
        }
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setAlpha(int alpha) {
        this.alpha = alpha;
        paint.setAlpha(alpha);
    }

    @Override
    public final int getAlpha() {
        return alpha;
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public final void setFilterBitmap(boolean filterBitmap) {
        paint.setFilterBitmap(filterBitmap);
    }

    @Override
    public final int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    @Override
    public final int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    @Override
    public final int getMinimumWidth() {
        return intrinsicWidth;
    }

    @Override
    public final int getMinimumHeight() {
        return intrinsicHeight;
    }
}
