package com.welrovan.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.welrovan.DeviceProfile;
import com.welrovan.LauncherAppState;
import com.welrovan.LauncherConfig;

/**
 * Utility class for generating and drawing icon shadows.
 */
public final class ShadowRenderer {

    /**
     * Lock for lazy creation of the shared instance; getInstance reads and writes instance only
     * while holding it.
     */
    public static final Object instanceLock = new Object();
    public static ShadowRenderer instance;

    public final Paint alphaPaint;
    public final Paint drawPaint;
    public final Canvas scratchCanvas;

    public final int blurRadius;
    public final BlurMaskFilter blurFilter;

    /**
     * Returns a shared instance of the renderer and creates one if necessary.
     */
    public static ShadowRenderer getInstance(Context context) {
        synchronized (instanceLock) {
            if (instance == null) {
                instance = new ShadowRenderer(context);
            }

            return instance;
        }
    }

    public ShadowRenderer(Context context) {
        DeviceProfile grid = (DeviceProfile) LauncherAppState.getInstance(context).dispatcher.target;

        // The icon size is cast to int before the dp conversion, so any fraction is dropped.
        int rad = (int) grid.iconSize;
        blurRadius = LauncherConfig.pxFromDp(rad, context.getResources().getDisplayMetrics());

        scratchCanvas = new Canvas();
        alphaPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        // Blur radius grows with blurRadius; a blurRadius of 96 gives a 1 px blur.
        blurFilter = new BlurMaskFilter(blurRadius * 0.010416667f, BlurMaskFilter.Blur.NORMAL);
    }

    // Draws the bitmap with its shadow, using the default blur filter.
    public final synchronized Bitmap createShadow(Bitmap b) {
        // Synchronized because the canvas and both paints are shared mutable state.
        return drawShadow(b, blurFilter);
    }

    // Draws the bitmap over two blurred copies of its alpha, the second one shifted down.
    public final synchronized Bitmap drawShadow(Bitmap b, BlurMaskFilter blurFilter) {
        int sourceWidth = blurRadius;
        int sourceHeight = blurRadius;

        // extractAlpha fills offset with where the blurred alpha starts relative to b, since
        // blurring spreads it past b's edges.
        int[] offset = new int[2];
        alphaPaint.setMaskFilter(blurFilter);
        Bitmap tmp = b.extractAlpha(alphaPaint, offset);

        Bitmap shadow = Bitmap.createBitmap(sourceWidth, sourceHeight, Bitmap.Config.ARGB_8888);
        scratchCanvas.setBitmap(shadow);
        // Two copies of the alpha: a faint one at 30 of 255, then a darker one at 61.
        drawPaint.setAlpha(30);
        scratchCanvas.drawBitmap(tmp, offset[0], offset[1], drawPaint);

        drawPaint.setAlpha(61);
        // Shifted down by blurRadius * 0.020833334, so a blurRadius of 96 moves it 2 px.
        scratchCanvas.drawBitmap(tmp, offset[0], blurRadius * 0.020833334f + offset[1], drawPaint);

        drawPaint.setAlpha(255);
        scratchCanvas.drawBitmap(b, 0, 0, drawPaint);
        // Detached so the shared canvas stops holding the returned bitmap.
        scratchCanvas.setBitmap(null);

        return shadow;
    }

    /**
     * Returns the scale that keeps the shadow inside the given relative bounds.
     * When the bounds leave enough room at the edges, the scale is 1.
     */
    public static float getEdgeScale(RectF bounds) {
        // Bounds fields are read as relative distances from each edge; left, right and top share
        // one margin, and bottom is checked separately against a larger one.
        float dist = Math.min(bounds.left, bounds.right);
        dist = Math.min(dist, bounds.top);

        // With an edge distance of 0 the scale is 0.48958334 / 0.5, about 0.979.
        float scale = (dist < 0.010416667f)
                ? 0.48958334f / (0.5f - dist)
                : 1;
        dist = bounds.bottom;

        if (dist < 0.03125f) {
            // With a bottom distance of 0 this gives 0.46875 / 0.5 = 0.9375, and the smaller scale
            // wins.
            return Math.min(scale, 0.46875f / (0.5f - dist));
        }

        return scale;
    }
}
