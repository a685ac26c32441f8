package app.blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import util.DimenUtils;

/**
 * Draws the launcher's blurred wallpaper (LauncherState) over its bounds, or the translucent
 * fallback when no blur could be made. A drawable with its own radius blurs the state's source
 * wallpaper itself with blurScript; otherwise it shows the state's blurred bitmap. Whoever shows it
 * adds it to LauncherState.listeners while it is on screen, so applyBlur runs when the wallpaper
 * changes.
 */
public class BlurDrawable extends Drawable implements BlurListener {

    /** How this drawable blurs: radius 0 uses the state's own blur. */
    public static final class Config {
        public float radius;

        public Config(float radius) {
            this.radius = radius;
        }
    }

    public final LauncherState state;
    public final Config config;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /** Set when this drawable blurs by itself (a radius above 0 where RenderScript works). */
    public ScriptIntrinsicBlur blurScript;
    public RenderScript renderScript;
    /** What draw shows; null draws nothing. */
    public Bitmap bitmap;
    /** How far the pages scrolled the wallpaper (px into the blurred bitmap, WallpaperScrollController). */
    public float offsetX;
    private final android.graphics.Rect source = new android.graphics.Rect();

    public BlurDrawable(LauncherState state, float radius) {
        this.state = state;
        // ScriptIntrinsicBlur takes 0 < radius <= 25.
        this.config = new Config(Math.min(radius, 25f));
        if (DimenUtils.supportsBlur && config.radius > 0) {
            try {
                renderScript = RenderScript.create(state.context);
                blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                blurScript.setRadius(config.radius);
            } catch (Throwable t) {
                blurScript = null;
            }
        }
        applyBlur();
    }

    @Override
    public void applyBlur() {
        Bitmap source = state.sourceBitmap;
        if (blurScript != null && source != null) {
            try {
                Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
                Allocation in = Allocation.createFromBitmap(renderScript, out);
                Allocation blurred = Allocation.createTyped(renderScript, in.getType());
                blurScript.setInput(in);
                blurScript.forEach(blurred);
                blurred.copyTo(out);
                in.destroy();
                blurred.destroy();
                bitmap = out;
                return;
            } catch (Throwable ignored) {
                // falls back to the state's own blur
            }
        }
        bitmap = state.blurredBitmap != null ? state.blurredBitmap : state.fallbackBitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            int width = getBounds().width();
            if (offsetX > 0 && bitmap.getWidth() > width) {
                // A wallpaper wider than the screen shows the part the pages scrolled to.
                int left = (int) Math.min(offsetX, bitmap.getWidth() - width);
                source.set(left, 0, left + width, bitmap.getHeight());
                canvas.drawBitmap(bitmap, source, getBounds(), paint);
            } else {
                canvas.drawBitmap(bitmap, null, getBounds(), paint);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
