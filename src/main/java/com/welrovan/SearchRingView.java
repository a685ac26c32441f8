/*
 * Draws a stroked, anti-aliased ring whose color and width are read at construction from
 * SEARCH_RING_ATTRS indices 2 and 4, with defaults of -65536 and 5 px.
 */
package com.welrovan;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SearchRingView extends View {
    public final Paint ringPaint;
    public final float ringWidth;
    public final int ringColor;

    public SearchRingView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SearchRingView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.ringPaint = new Paint();
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R$styleable.SEARCH_RING_ATTRS);
        this.ringColor = typedArray.getColor(2, -65536);
        this.ringWidth = typedArray.getDimension(4, 5f);
        typedArray.recycle();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getWidth()/2 is integer division, e.g. width 101 gives 50. The height is not used, so
        // the ring fits a square view.
        float center = this.getWidth() / 2;
        float strokeWidth = this.ringWidth;
        // Pulling in by half the stroke keeps the stroke inside the view: center 50 and stroke 5
        // give 47.5, truncated to 47.
        float radius = (int) (center - strokeWidth / 2.0f);
        Paint paint = this.ringPaint;
        paint.setColor(this.ringColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(center, center, radius, paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
