/*
 * Stacks a FIT_CENTER ImageView and a CropOverlayView, works out where FIT_CENTER draws the bitmap
 * and passes that rectangle to the overlay after each new bitmap and each layout. Cropping maps
 * the overlay's frame from view coordinates back into the bitmap's own pixels.
 */
package com.welrovan.lib.theme.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welrovan.lib.theme.cropwindow.CropOverlayView;

/**
 * The image to crop, fitted in the view, with the crop frame (overlay) over it.
 * getCroppedBitmap cuts the framed part out of the full-size image.
 */
public class CropImageView extends FrameLayout {
    public final ImageView imageView;
    public final CropOverlayView overlay;
    private Bitmap bitmap;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        overlay = new CropOverlayView(context, null);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The overlay is added last so it draws above the image and receives touches first.
        addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        // Before the first layout the view is 0 wide, the rectangle is empty and nothing is passed
        // on; onLayout passes it once sizes exist.
        updateBounds();
    }

    /** The image that arrived later (loaded from the network): shown like setImageBitmap. */
    public void setCropBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    public void setAspectRatio(int x, int y) {
        overlay.setAspectRatio(x, y);
    }

    /** A crop size in pixels sets the frame's aspect ratio. */
    public void setCropSize(int width, int height) {
        overlay.setAspectRatio(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateBounds();
    }

    private RectF displayedRect() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return new RectF();
        }
        // The same fit FIT_CENTER uses: a 2000 by 1000 bitmap in a 1080 by 1920 view scales by
        // min(0.54, 1.92) = 0.54 to 1080 by 540, centred with top 690.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float width = bitmap.getWidth() * scale;
        float height = bitmap.getHeight() * scale;
        float left = (getWidth() - width) / 2f;
        float top = (getHeight() - height) / 2f;
        return new RectF(left, top, left + width, top + height);
    }

    private void updateBounds() {
        RectF rect = displayedRect();
        if (!rect.isEmpty()) {
            overlay.setImageBounds(rect);
        }
    }

    /** The framed part of the image at the image's own resolution, or null without an image. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        RectF shown = displayedRect();
        if (shown.isEmpty() || overlay.cropRect.isEmpty()) {
            return bitmap;
        }
        // Undoes the fit: shift out the image's offset, then scale up; with the numbers above, a
        // frame corner at view (100, 690) maps to bitmap (185, 0) at a scale of about 1.85.
        float scale = bitmap.getWidth() / shown.width();
        Matrix toBitmap = new Matrix();
        toBitmap.setTranslate(-shown.left, -shown.top);
        toBitmap.postScale(scale, scale);
        RectF crop = new RectF(overlay.cropRect);
        toBitmap.mapRect(crop);
        // Rounding can push an edge a pixel past the bitmap, so the area is clamped inside it
        // before createBitmap, which rejects areas outside the source.
        int x = Math.max(0, Math.round(crop.left));
        int y = Math.max(0, Math.round(crop.top));
        int w = Math.min(bitmap.getWidth() - x, Math.round(crop.width()));
        int h = Math.min(bitmap.getHeight() - y, Math.round(crop.height()));
        if (w <= 0 || h <= 0) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, x, y, w, h);
    }
}
