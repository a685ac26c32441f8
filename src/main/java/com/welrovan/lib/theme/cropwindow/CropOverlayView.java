package com.welrovan.lib.theme.cropwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop frame drawn over the image: the area outside it is dimmed. The frame keeps the aspect
 * ratio asked for, is as large as fits in the image's bounds (hasBounds once known) and is moved
 * by dragging. Mode 0 centres it; pendingLayout asks for the mode to be applied again once the
 * bounds are known (initialMode).
 */
public class CropOverlayView extends View {
    public boolean pendingLayout;
    public boolean hasBounds;
    public int initialMode;
    public int mode;
    public final RectF imageBounds = new RectF();
    public final RectF cropRect = new RectF();
    private int aspectX = 1;
    private int aspectY = 1;
    private float lastX;
    private float lastY;
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(0x99000000);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /** Where the image is drawn, in this view's coordinates; the frame is fitted in it again. */
    public void setImageBounds(RectF bounds) {
        boolean moved = !imageBounds.equals(bounds);
        imageBounds.set(bounds);
        hasBounds = bounds.width() > 0 && bounds.height() > 0;
        if (hasBounds && (moved || pendingLayout || cropRect.isEmpty())) {
            int next = pendingLayout || cropRect.isEmpty() ? initialMode : mode;
            pendingLayout = false;
            applyMode(next);
        }
        invalidate();
    }

    public void setAspectRatio(int x, int y) {
        if (x > 0 && y > 0) {
            aspectX = x;
            aspectY = y;
        }
        if (hasBounds) {
            applyMode(mode);
            invalidate();
        }
    }

    /** Fits the largest frame of the aspect ratio in the image and centres it. */
    public void applyMode(int mode) {
        this.mode = mode;
        if (!hasBounds) {
            return;
        }
        float ratio = (float) aspectX / aspectY;
        float width = imageBounds.width();
        float height = width / ratio;
        if (height > imageBounds.height()) {
            height = imageBounds.height();
            width = height * ratio;
        }
        float left = imageBounds.centerX() - width / 2f;
        float top = imageBounds.centerY() - height / 2f;
        cropRect.set(left, top, left + width, top + height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return hasBounds;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                dx = Math.max(imageBounds.left - cropRect.left, Math.min(imageBounds.right - cropRect.right, dx));
                dy = Math.max(imageBounds.top - cropRect.top, Math.min(imageBounds.bottom - cropRect.bottom, dy));
                cropRect.offset(dx, dy);
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!hasBounds || cropRect.isEmpty()) {
            return;
        }
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(cropRect, Path.Direction.CW);
        canvas.drawPath(outside, dimPaint);
        canvas.drawRect(cropRect, framePaint);
    }
}
