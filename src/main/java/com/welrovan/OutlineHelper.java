package com.welrovan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Draws the glowing outline of an icon snapshot (the pressed and focused look of a
 * BubbleTextView): the icon's alpha is blurred outward into a glow and traced with a thin line.
 * One instance is shared by all icons.
 */
public final class OutlineHelper {
    /** The one instance, made with the first icon's context. */
    public static OutlineHelper instance;

    /** Extra pixels a snapshot needs around the icon for the glow, both sides together. */
    public final int shadowPadding;

    private final Paint alphaPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final BlurMaskFilter outerBlur;
    private final BlurMaskFilter thinBlur;

    public OutlineHelper(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int blurRadius = Math.max(1, (int) (6 * density));
        shadowPadding = blurRadius * 2;
        outerBlur = new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.OUTER);
        thinBlur = new BlurMaskFilter(Math.max(1, density), BlurMaskFilter.Blur.OUTER);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        erasePaint.setFilterBitmap(true);
    }

    /**
     * Replaces the snapshot drawn into bitmap (canvas draws on it) by its outline: a glow of
     * glowColor around the shape and a line of outlineColor along its edge. thickness is the line
     * width in pixels.
     */
    public final void drawOutline(Bitmap bitmap, Canvas canvas, int glowColor, int outlineColor, int thickness) {
        if (bitmap == null) {
            return;
        }
        Bitmap shape = bitmap.extractAlpha();
        alphaPaint.setMaskFilter(outerBlur);
        int[] glowOffset = new int[2];
        Bitmap glow = shape.extractAlpha(alphaPaint, glowOffset);
        alphaPaint.setMaskFilter(thinBlur);
        int[] lineOffset = new int[2];
        Bitmap line = shape.extractAlpha(alphaPaint, lineOffset);

        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        alphaPaint.setMaskFilter(null);
        alphaPaint.setColor(glowColor);
        canvas.drawBitmap(glow, glowOffset[0], glowOffset[1], alphaPaint);
        alphaPaint.setColor(outlineColor);
        for (int i = 0; i < Math.max(1, thickness); i++) {
            canvas.drawBitmap(line, lineOffset[0], lineOffset[1], alphaPaint);
        }
        // The icon itself is cut out, so only the outline shows.
        canvas.drawBitmap(shape, 0, 0, erasePaint);
        shape.recycle();
        glow.recycle();
        line.recycle();
    }
}
