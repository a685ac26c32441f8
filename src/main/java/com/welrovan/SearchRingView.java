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

    public SearchRingView(Context context, AttributeSet attributeSet, int n) {
        super(context, attributeSet, n);
        this.ringPaint = new Paint();
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R$styleable.SEARCH_RING_ATTRS);
        // Defaults are -65536 (Color.RED) and 5 px when the attribute is not set.
        this.ringColor = typedArray.getColor(2, -65536);
        this.ringWidth = typedArray.getDimension(4, 5f);
        typedArray.recycle();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the width, computed in integer division, serves as both center coordinates, so the
        // ring is centered only in a square view.
        float f = this.getWidth() / 2;
        float f2 = this.ringWidth;
        // The radius is inset by half the stroke so the stroke stays inside the view. Example:
        // width 100 and stroke 5 give center 50 and radius 47.
        float f3 = (int) (f - f2 / 2.0f);
        Paint paint = this.ringPaint;
        paint.setColor(this.ringColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(f2);
        paint.setAntiAlias(true);
        canvas.drawCircle(f, f, f3, paint);
    }

    @Override
    public final void onMeasure(int n, int n2) {
        super.onMeasure(n, n2);
    }
}
