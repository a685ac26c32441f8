package com.midelor.photoframe.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.io.InputStream;

import callback.ClickCallback;

/**
 * The photo panel of the crop screens, under the frame and its mask. The frame area is the mask's
 * maskWidth by maskHeight pixels fitted into the middle of the view, as the frame image shows. The
 * photo starts scaled to cover that area; one finger moves it and two fingers zoom it, and after
 * each move callback hears of it. Drawn as a plain view, so its drawing cache holds the photo.
 */
public class MySurfaceView extends View {
    public int maskWidth;
    public int maskHeight;
    public ClickCallback callback;
    public Uri photoUri;
    public Bitmap photo;
    public final Matrix photoMatrix = new Matrix();
    public final RectF maskRect = new RectF();
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    public final ScaleGestureDetector scaleDetector;
    public float lastX;
    public float lastY;
    public int activePointer = -1;

    public MySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                photoMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
    }

    /** Shows the photo at uri, fitted to cover the frame area; null clears the panel. */
    public void setPhoto(Uri uri) {
        photoUri = uri;
        if (photo != null) {
            photo.recycle();
            photo = null;
        }
        if (uri != null) {
            photo = decode(uri);
        }
        fitPhoto();
        invalidate();
    }

    /** Decodes the photo no larger than twice the view's longer side needs. */
    public Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int limit = Math.max(1024, 2 * Math.max(getResources().getDisplayMetrics().widthPixels,
                    getResources().getDisplayMetrics().heightPixels));
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > limit) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** Places the frame area: the mask's shape fitted into the middle of the view. */
    public void layoutMask() {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            maskRect.setEmpty();
            return;
        }
        if (maskWidth <= 0 || maskHeight <= 0) {
            maskRect.set(0, 0, width, height);
            return;
        }
        float scale = Math.min(width / (float) maskWidth, height / (float) maskHeight);
        float w = maskWidth * scale;
        float h = maskHeight * scale;
        maskRect.set((width - w) / 2.0F, (height - h) / 2.0F, (width + w) / 2.0F, (height + h) / 2.0F);
    }

    /** Scales the photo to just cover the frame area, centred on it. */
    public void fitPhoto() {
        layoutMask();
        photoMatrix.reset();
        if (photo == null || maskRect.isEmpty()) {
            return;
        }
        float scale = Math.max(maskRect.width() / photo.getWidth(), maskRect.height() / photo.getHeight());
        photoMatrix.setScale(scale, scale);
        photoMatrix.postTranslate(maskRect.centerX() - photo.getWidth() * scale / 2.0F,
                maskRect.centerY() - photo.getHeight() * scale / 2.0F);
    }

    /** Fits the photo to the frame area again and redraws (after the photo or the mask changed). */
    public void refresh() {
        fitPhoto();
        invalidate();
    }

    /** Where the photo lies on the view now. */
    public RectF photoBounds() {
        RectF bounds = new RectF(0, 0, photo == null ? 0 : photo.getWidth(), photo == null ? 0 : photo.getHeight());
        photoMatrix.mapRect(bounds);
        return bounds;
    }

    /** Zooms the photo up to cover the frame area if it got smaller, and moves it over any gap. */
    public void coverMask() {
        if (photo == null || maskRect.isEmpty()) {
            return;
        }
        RectF bounds = photoBounds();
        float grow = Math.max(maskRect.width() / bounds.width(), maskRect.height() / bounds.height());
        if (grow > 1.0F) {
            photoMatrix.postScale(grow, grow, bounds.centerX(), bounds.centerY());
            bounds = photoBounds();
        }
        float dx = 0.0F;
        float dy = 0.0F;
        if (bounds.left > maskRect.left) {
            dx = maskRect.left - bounds.left;
        } else if (bounds.right < maskRect.right) {
            dx = maskRect.right - bounds.right;
        }
        if (bounds.top > maskRect.top) {
            dy = maskRect.top - bounds.top;
        } else if (bounds.bottom < maskRect.bottom) {
            dy = maskRect.bottom - bounds.bottom;
        }
        photoMatrix.postTranslate(dx, dy);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitPhoto();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (photo != null) {
            canvas.drawBitmap(photo, photoMatrix, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (photo == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointer = event.getPointerId(0);
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(activePointer);
                if (index < 0 || scaleDetector.isInProgress()) {
                    return true;
                }
                float x = event.getX(index);
                float y = event.getY(index);
                photoMatrix.postTranslate(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // The finger that moved the photo lifted: the other one carries on.
                int index = event.getActionIndex();
                if (event.getPointerId(index) == activePointer) {
                    int other = index == 0 ? 1 : 0;
                    activePointer = event.getPointerId(other);
                    lastX = event.getX(other);
                    lastY = event.getY(other);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointer = -1;
                if (callback != null) {
                    callback.onPhotoMoved(this);
                }
                return true;
            default:
                return true;
        }
    }
}
