package com.gallery.imageselector.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a frame bitmap over the crop area, stretched to the view's bounds.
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
            bounds.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(maskBitmap, null, bounds, paint);
        }
    }
}
