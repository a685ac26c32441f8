/*
 * Pans a bitmap held in e by touch and reports the visible part of it in image pixels, using e's
 * centre point and scale.
 */
package com.android.wallpaperpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.android.photos.views.TiledImageView;

/**
 * The wallpaper being cropped, filling the screen; dragging moves it. resetScale() fits it again once the
 * view has its size. getCrop gives the visible part in image pixels.
 */
public class CropView extends TiledImageView {
    private float lastX;
    private float lastY;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resetScale() {
        e.scale = 0;
        invalidate();
    }

    public RectF getCrop() {
        Bitmap bitmap = e.bitmap;
        if (bitmap == null || e.scale <= 0) {
            return new RectF();
        }
        // Half the view size in image pixels: a 1080x1920 view at scale 2 with centre (600, 900)
        // gives 330 to 870 by 420 to 1380, which is then cut to the bitmap.
        float halfW = getWidth() / 2f / e.scale;
        float halfH = getHeight() / 2f / e.scale;
        RectF crop = new RectF(e.centerX - halfW, e.centerY - halfH, e.centerX + halfW, e.centerY + halfH);
        crop.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return crop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (e.bitmap == null || e.scale <= 0) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            e.centerX -= (event.getX() - lastX) / e.scale;
            e.centerY -= (event.getY() - lastY) / e.scale;
            float halfW = getWidth() / 2f / e.scale;
            float halfH = getHeight() / 2f / e.scale;
            // Clamps the centre to halfW through width - halfW: a width of 1000 with halfW 270
            // keeps it in 270 to 730; if halfW exceeds half the width, the centre is pinned at
            // width / 2.
            e.centerX = Math.max(Math.min(halfW, e.bitmap.getWidth() / 2f), Math.min(e.bitmap.getWidth() - halfW, e.centerX));
            e.centerY = Math.max(Math.min(halfH, e.bitmap.getHeight() / 2f), Math.min(e.bitmap.getHeight() - halfH, e.centerY));
            invalidate();
        }
        // Updated on every event, down included, so each move is measured from the previous touch
        // point.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
