package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;

import app.image.BitmapCallback;

/**
 * More of the app's picture helpers under this name (not a Glide class): the picture effects'
 * soft ("blurry") edge and handing a finished bitmap back on the main thread.
 */
public final class BitmapLoader {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private BitmapLoader() {
    }

    /**
     * A mutable ARGB_8888 copy of the source. With softEdges its border fades out to transparent
     * over a tenth of the shorter side.
     */
    public static Bitmap copyMutable(Bitmap source, boolean softEdges) {
        Bitmap copy = source.copy(Bitmap.Config.ARGB_8888, true);
        if (!softEdges) {
            return copy;
        }
        int w = copy.getWidth();
        int h = copy.getHeight();
        float band = Math.max(1f, Math.min(w, h) / 10f);
        Canvas canvas = new Canvas(copy);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the picture only as opaque as each gradient: clear at the border, full inside.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        int clear = Color.TRANSPARENT;
        int solid = Color.BLACK;
        paint.setShader(new LinearGradient(0, 0, band, 0, clear, solid, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, band, h, paint);
        paint.setShader(new LinearGradient(w, 0, w - band, 0, clear, solid, Shader.TileMode.CLAMP));
        canvas.drawRect(w - band, 0, w, h, paint);
        paint.setShader(new LinearGradient(0, 0, 0, band, clear, solid, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, w, band, paint);
        paint.setShader(new LinearGradient(0, h, 0, h - band, clear, solid, Shader.TileMode.CLAMP));
        canvas.drawRect(0, h - band, w, h, paint);
        return copy;
    }

    /** Hands the bitmap (null when there is none) to the callback on the main thread. */
    public static void postResult(BitmapCallback callback, Bitmap bitmap) {
        MAIN.post(() -> callback.onBitmapDecoded(bitmap));
    }
}
