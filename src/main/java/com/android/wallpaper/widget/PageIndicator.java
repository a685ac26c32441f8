/*
 * Draws evenly spaced dots centred in the view, one per page, and lights the dot nearest the
 * current location; each setter stores its value and requests a redraw.
 */
package com.android.wallpaper.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of page dots: setPageCount sets how many, setLocation which one is lit (a fraction lights
 * the dot it is nearest to).
 */
public class PageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageCount;
    private float location;

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageCount(int count) {
        // Negative counts become 0.
        pageCount = Math.max(0, count);
        invalidate();
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setLocation(float location) {
        this.location = location;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 16dp of width per page and 12dp of height, adjusted by the parent's measure
        // specs.
        setMeasuredDimension(resolveSize((int) (pageCount * 16 * density), widthMeasureSpec),
                resolveSize((int) (12 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageCount <= 1) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float step = 16 * density;
        // Centres the row: width 200px, density 2 and four pages give a step of 32 and a start of
        // (200 - 96) / 2 = 52, so the dots sit at 52, 84, 116 and 148.
        float start = (getWidth() - step * (pageCount - 1)) / 2f;
        // A location of 1.6 rounds to 2; a value outside 0 to pageCount - 1 lights no dot.
        int lit = Math.round(location);
        for (int i = 0; i < pageCount; i++) {
            paint.setColor(i == lit ? 0xFF3F51B5 : 0x553F51B5);
            canvas.drawCircle(start + i * step, getHeight() / 2f, 3 * density, paint);
        }
    }
}
