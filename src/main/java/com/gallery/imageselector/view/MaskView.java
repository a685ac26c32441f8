package com.gallery.imageselector.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a frame's mask over the crop area, fitted into the middle of the view.
 */
public class MaskView extends View {
    public Bitmap maskBitmap;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Rect bounds = new Rect();

    public MaskView(Context context) {
        super(context);
    }

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaskBitmap(Bitmap bitmap) {
        this.maskBitmap = bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            // Fitted into the middle, where the crop panel (MySurfaceView.layoutMask) puts the frame area.
            float scale = Math.min(getWidth() / (float) maskBitmap.getWidth(), getHeight() / (float) maskBitmap.getHeight());
            int w = Math.round(maskBitmap.getWidth() * scale);
            int h = Math.round(maskBitmap.getHeight() * scale);
            bounds.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
            canvas.drawBitmap(maskBitmap, null, bounds, paint);
        }
    }
}
