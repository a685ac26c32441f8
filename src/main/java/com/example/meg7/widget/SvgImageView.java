/*
 * Draws the image view's picture inside a rounded rectangle. Each size change rebuilds a path that
 * covers the whole view, and every draw clips the canvas to that path before the image draws.
 */
package com.example.meg7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image cut to a shape: a rectangle with corners rounded by a tenth of its smaller side.
 */
public class SvgImageView extends AppCompatImageView {
    final Path shape = new Path();
    final RectF bounds = new RectF();

    public SvgImageView(Context context) {
        this(context, null);
    }

    public SvgImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
        // The corner radius is a tenth of the shorter side, so a 200 by 100 view gets 10 pixel
        // corners.
        float radius = Math.min(w, h) / 10f;
        shape.reset();
        shape.addRoundRect(bounds, radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving before clipping lets restoreToCount lift the clip again, so the clip does not
        // outlast this draw.
        int save = canvas.save();
        canvas.clipPath(shape);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
