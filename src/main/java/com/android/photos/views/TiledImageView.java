package com.android.photos.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import app.tiles.TileRenderer;

/**
 * Draws a (possibly large) image scaled and centred; e holds the image state: the bitmap, its
 * scale and centre, and g, the renderer whose decoder thread is stopped when the view is released.
 */
public class TiledImageView extends View {
    public final ImageState e = new ImageState();
    private final Matrix matrix = new Matrix();

    public TiledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap) {
        e.bitmap = bitmap;
        e.scale = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = e.bitmap;
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        if (e.scale <= 0) {
            e.scale = Math.max((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            e.centerX = bitmap.getWidth() / 2f;
            e.centerY = bitmap.getHeight() / 2f;
        }
        matrix.reset();
        matrix.postTranslate(-e.centerX, -e.centerY);
        matrix.postScale(e.scale, e.scale);
        matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        canvas.drawBitmap(bitmap, matrix, null);
    }

    /** The image shown and how. */
    public static final class ImageState {
        public Bitmap bitmap;
        public float scale;
        public float centerX;
        public float centerY;
        public TileRenderer g;
    }
}
