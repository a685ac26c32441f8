/*
 * Draws a centred row of page dots, one per page, with the active page's dot fully opaque and the
 * rest at alpha 90. updatePages stores the count, keeps the active page within range and asks for
 * a redraw, and onDraw reads both fields.
 */
package com.welrovan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The row of page dots shown in the dock: one dot per workspace page, the current page's dot
 * opaque and the others faint.
 */
public class HotseatPageIndicator extends View {
    public int pageCount;
    public int activePage;
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HotseatPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(0xFFFFFFFF);
    }

    public void updatePages(int count, boolean animate) {
        pageCount = count;
        // Keeps the active page within 0..count-1: with count 3 and active 5 this gives 2, and
        // with count 0 the min gives -1, which max lifts back to 0.
        activePage = Math.max(0, Math.min(activePage, count - 1));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageCount <= 0) {
            return;
        }
        float radius = getHeight() / 4f;
        float step = radius * 4;
        // Centres the row of dots: at height 40 the radius is 10 and the step is 40, so with width
        // 200 and 3 pages, start is (200 - 80) / 2 = 60 and the dots sit at 60, 100 and 140.
        float start = (getWidth() - step * (pageCount - 1)) / 2f;
        for (int i = 0; i < pageCount; i++) {
            dotPaint.setAlpha(i == activePage ? 255 : 90);
            canvas.drawCircle(start + i * step, getHeight() / 2f, radius, dotPaint);
        }
    }
}
