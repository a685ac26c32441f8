package app.ripple;

import app.click.BaseSettings;
import footprint.FootprintSetEffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import com.bumptech.glide.e_2;

import java.util.ArrayList;
import java.util.Random;

/**
 * The footprint effect (factory type 6): footprints walk across the view, one walk per entry of
 * waves, each print showing up in turn and fading away. The sprites come from a
 * FootprintSetEffect: one print for every step, or a left and a right foot taken in turn.
 */
public final class RippleRenderer extends e_2 {
    public Context context;
    public Random random;
    public Paint paint;
    public Matrix matrix;
    public ArrayList waves;
    /** The start and the end of the walk being planned. */
    public PointF firstPoint;
    public PointF secondPoint;
    public Bitmap[] sprites;
    public Bitmap[] scaledSprites;
    /** The longer side of a print, in pixels. */
    public float footSize;
    public int width;
    public int height;

    /** Takes the prints of a FootprintSetEffect. */
    public void applySettings(BaseSettings settings) {
        if (!(settings instanceof FootprintSetEffect)) {
            return;
        }
        int[] resIds = ((FootprintSetEffect) settings).resIds;
        sprites = new Bitmap[resIds.length];
        for (int i = 0; i < resIds.length; i++) {
            sprites[i] = BitmapFactory.decodeResource(context.getResources(), resIds[i]);
        }
        scaleSprites();
    }

    /** Scales the prints to a fourteenth of the shorter side of the view. */
    public void scaleSprites() {
        if (sprites == null || width == 0 || height == 0) {
            return;
        }
        footSize = Math.max(8.0F, Math.min(width, height) / 14.0F);
        scaledSprites = new Bitmap[sprites.length];
        for (int i = 0; i < sprites.length; i++) {
            Bitmap sprite = sprites[i];
            if (sprite == null) {
                continue;
            }
            float scale = footSize / Math.max(sprite.getWidth(), sprite.getHeight());
            scaledSprites[i] = Bitmap.createScaledBitmap(sprite, Math.max(1, Math.round(sprite.getWidth() * scale)),
                    Math.max(1, Math.round(sprite.getHeight() * scale)), true);
        }
    }

    /** Draws one print, pointing along heading (degrees, 0 to the right), at the given opacity. */
    public void drawPrint(Canvas canvas, int step, float x, float y, float heading, float alpha) {
        if (scaledSprites == null || scaledSprites.length == 0) {
            return;
        }
        Bitmap print = scaledSprites[step % scaledSprites.length];
        if (print == null) {
            return;
        }
        matrix.reset();
        matrix.setTranslate(x - print.getWidth() / 2.0F, y - print.getHeight() / 2.0F);
        // The prints point up; heading 0 points right.
        matrix.postRotate(heading + 90.0F, x, y);
        paint.setAlpha(Math.round(255 * Math.max(0.0F, Math.min(1.0F, alpha))));
        canvas.drawBitmap(print, matrix, paint);
    }

    @Override
    public final void onSurfaceCreated() {
    }

    @Override
    public final void onSurfaceChanged(int width, int height) {
        if (this.width == width && this.height == height) {
            return;
        }
        this.width = width;
        this.height = height;
        scaleSprites();
        // Walks planned for the old size start again.
        for (Object wave : waves) {
            ((RippleWave) wave).startTime = 0L;
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        if (width == 0 || height == 0) {
            return;
        }
        long now = System.currentTimeMillis();
        for (Object wave : waves) {
            ((RippleWave) wave).draw(canvas, now);
        }
    }

    @Override
    public final void release() {
        sprites = null;
        scaledSprites = null;
        waves.clear();
        context = null;
    }
}
