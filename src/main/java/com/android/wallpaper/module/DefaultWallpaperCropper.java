package com.android.wallpaper.module;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.image.BitmapCallback;
import app.image.ImageSource;

/**
 * The wallpaper module's cropper: crop is given in the image scaled by scale; the region is
 * decoded at that size and handed back whole (null when it can't be read).
 */
public class DefaultWallpaperCropper implements WallpaperCropper {
    /** Scaling and copying of cropped bitmaps run here. */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    @Override
    public void cropAndScaleBitmap(ImageSource asset, float scale, Rect crop, boolean adjustForRtl, BitmapCallback callback) {
        Point size = asset.getSize();
        if (size == null || scale <= 0) {
            callback.onBitmapDecoded(null);
            return;
        }
        // The crop in the stored image's pixels.
        Rect region = new Rect(Math.round(crop.left / scale), Math.round(crop.top / scale),
                Math.round(crop.right / scale), Math.round(crop.bottom / scale));
        region.intersect(0, 0, size.x, size.y);
        asset.decodeBitmapRegion(region, crop.width(), crop.height(), adjustForRtl, bitmap -> {
            if (bitmap == null || (bitmap.getWidth() == crop.width() && bitmap.getHeight() == crop.height())) {
                callback.onBitmapDecoded(bitmap);
                return;
            }
            EXECUTOR.execute(() -> {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, crop.width()), Math.max(1, crop.height()), true);
                ImageSource.mainHandler.post(() -> callback.onBitmapDecoded(scaled));
            });
        });
    }
}
