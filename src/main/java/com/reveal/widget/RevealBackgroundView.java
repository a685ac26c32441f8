package com.reveal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A panel (an open folder) that draws its own background: a rounded rectangle filled with one
 * colour behind its children, which it places as a FrameLayout (the folder sets its content's and
 * add button's frame parameters). A fill colour of 0 draws nothing, for styles whose layout
 * brings its own background.
 */
public class RevealBackgroundView extends FrameLayout {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF fillRect = new RectF();
    private float cornerRadius;

    public RevealBackgroundView(Context context) {
        this(context, null);
    }

    public RevealBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RevealBackgroundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // White until a colour is set: the folder background colour's default (-1, which
        // FolderIcon never applies).
        fillPaint.setColor(0xFFFFFFFF);
        setWillNotDraw(false);
    }

    public void setFillPaintColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setBackgroundRoundCorner(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (fillPaint.getColor() != 0) {
            fillRect.set(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(fillRect, cornerRadius, cornerRadius, fillPaint);
        }
        super.onDraw(canvas);
    }
}
