/*
 * Draws an image span whose drawable sits at the line bottom, on the baseline, or centred on the
 * text, and reserves line height for it. getSize reports the drawable width and, when it is given
 * metrics, rewrites the line's font metrics so the line box fits around the drawable. draw then
 * moves the canvas to the chosen vertical position at the span's x and paints the drawable there.
 */
package com.welrovan.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public final class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    @Override // android.text.style.DynamicDrawableSpan
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // By default (bottom alignment) the drawable's bottom edge sits on the line bottom.
        // Alignment 1 (ALIGN_BASELINE in DynamicDrawableSpan) lifts it by the descent so it rests
        // on the baseline.
        int transY = bottom - drawable.getBounds().bottom;
        int verticalAlignment = this.mVerticalAlignment;
        if (verticalAlignment == 1) {
            transY -= fontMetricsInt.descent;
        } else if (verticalAlignment == 2) {
            // Center the drawable between the text's ascent and descent
            int textBottom = y + fontMetricsInt.descent;
            // Example: y 100, ascent -40 and descent 10 give text from 60 to 110, with midpoint
            // 85. A drawable whose bounds bottom is 30 is shifted to 70, so it spans 70 to 100.
            transY = ((textBottom + (fontMetricsInt.ascent + y)) / 2) - (drawable.getBounds().bottom / 2);
        }
        canvas.translate(x, transY);
        drawable.draw(canvas);
        // Pairs with the save at the start, so the translation does not carry over to later
        // drawing on this canvas.
        canvas.restore();
    }

    @Override // android.text.style.DynamicDrawableSpan, android.text.style.ReplacementSpan
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Rect bounds = getDrawable().getBounds();
        // Metrics are only rewritten when the caller passes them in; otherwise just the width,
        // bounds.right, is returned.
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt paintMetrics = paint.getFontMetricsInt();
            int fontHeight = paintMetrics.bottom - paintMetrics.top;
            int halfDrawableHeight = (bounds.bottom - bounds.top) / 2;
            int quarterFontHeight = fontHeight / 4;
            // Example: a drawable 40 high and a font height of 48 give half 20 and quarter 12. Top
            // and ascent become -32 and descent and bottom become 8, a 40-pixel box raised a
            // quarter font height above the baseline.
            int below = halfDrawableHeight - quarterFontHeight;
            int above = halfDrawableHeight + quarterFontHeight;
            fontMetricsInt.top = -above;
            fontMetricsInt.ascent = -above;
            fontMetricsInt.descent = below;
            fontMetricsInt.bottom = below;
        }
        return bounds.right;
    }
}
