package com.welrovan.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;


/**
 * Measures where an icon's pixels lie, so that icons of a theme or an icon pack are scaled to the
 * same visible size. Icons are measured at most maxSize pixels wide. trimScale and iconScale are
 * the share of its box that the last theme icon saved here fills (1 until one is saved); the
 * desktop and folder views pad icons by what is left.
 */
public final class BitmapTrimmer {

    public static float trimScale = 1f;
    public static float iconScale = 1f;

    private static BitmapTrimmer instance;

    public final int maxSize;
    private Bitmap scratch;

    private BitmapTrimmer(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        maxSize = Math.max(1, Math.round(2 * 48 * density));
    }

    public static synchronized BitmapTrimmer getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapTrimmer(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Two rectangles in the bitmap brought to at most maxSize: the bounds of its visible pixels and
     * the bounds of its fully opaque ones. Both are empty for a bitmap with none.
     */
    public synchronized Rect[] getTrimRects(Bitmap bitmap) {
        Bitmap measured = bitmap;
        if (bitmap.getWidth() > maxSize || bitmap.getHeight() > maxSize) {
            float scale = (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
            measured = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        int w = measured.getWidth();
        int h = measured.getHeight();
        int[] pixels = new int[w * h];
        measured.getPixels(pixels, 0, w, 0, 0, w, h);
        Rect visible = new Rect(w, h, -1, -1);
        Rect solid = new Rect(w, h, -1, -1);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int alpha = Color.alpha(pixels[y * w + x]);
                if (alpha > 40) {
                    grow(visible, x, y);
                }
                if (alpha == 255) {
                    grow(solid, x, y);
                }
            }
        }
        return new Rect[] {finish(visible), finish(solid)};
    }

    private static void grow(Rect r, int x, int y) {
        r.left = Math.min(r.left, x);
        r.top = Math.min(r.top, y);
        r.right = Math.max(r.right, x + 1);
        r.bottom = Math.max(r.bottom, y + 1);
    }

    private static Rect finish(Rect r) {
        return r.right < 0 ? new Rect() : r;
    }

    /**
     * {the share of its box that the drawable's visible part fills, by its longer side (0 when
     * nothing shows), the scale that makes that part fill the box}.
     */
    public synchronized float[] trimDrawable(Drawable drawable) {
        int size = maxSize;
        if (scratch == null) {
            scratch = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        scratch.eraseColor(Color.TRANSPARENT);
        Rect old = new Rect(drawable.getBounds());
        Canvas canvas = new Canvas(scratch);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(canvas);
        drawable.setBounds(old);
        Rect visible = getTrimRects(scratch)[0];
        if (visible.isEmpty()) {
            return new float[] {0f, 1f};
        }
        float share = (float) Math.max(visible.width(), visible.height()) / size;
        return new float[] {share, 1f / share};
    }

    /** Measures a theme icon and keeps the share of its box it fills in trimScale and iconScale. */
    public static void saveBitmap(Context context, Bitmap icon) {
        if (icon == null || icon.getWidth() == 0 || icon.getHeight() == 0) {
            return;
        }
        Rect visible = getInstance(context).getTrimRects(icon)[0];
        if (visible.isEmpty()) {
            return;
        }
        int box = Math.min(getInstance(context).maxSize, Math.max(icon.getWidth(), icon.getHeight()));
        float share = Math.min(1f, (float) Math.max(visible.width(), visible.height()) / box);
        trimScale = share;
        iconScale = share;
    }

    /** Lets go of the measuring bitmap until the next icon is measured. */
    public static synchronized void trim() {
        if (instance != null) {
            synchronized (instance) {
                instance.scratch = null;
            }
        }
    }
}
