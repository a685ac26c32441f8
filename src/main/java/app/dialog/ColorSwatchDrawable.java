/*
 * Draws a round color swatch centered in the bounds: a checkerboard disc when the color is not
 * fully opaque, a hairline ring at the full radius, then a disc filled with the swatch color. The
 * constructor builds the three paints once, and draw only combines them. Draw reads just the alpha
 * of color and takes the fill from strokePaint. setAlpha and setColorFilter reach the checkerboard
 * and ring paints but leave strokePaint as it is, and both values of mode lead to the same setup
 * and drawing.
 */
package app.dialog;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.t.launcher.cool.R;

public final class ColorSwatchDrawable extends Drawable {
    /**
     * Selects a switch branch in each method; every branch here does the same work, so any value
     * gives the same swatch.
     */
    public final int mode;
    /**
     * Fills with a repeating bitmap shader, so the checkerboard tiles across any swatch size
     * instead of stretching.
     */
    public final Paint alphaPaint;
    /**
     * Stroke style with the default width of zero, so it draws a one-pixel hairline ring in the
     * paint's default color.
     */
    public final Paint borderPaint;
    /**
     * Only its alpha is read, in draw, to decide whether the checkerboard is needed; assigning it
     * later does not recolor strokePaint.
     */
    public int color;
    /**
     * Its style stays the default fill, so despite its stroke width it paints the solid color
     * disc; draw still checks it for null.
     */
    public final Paint strokePaint;

    public ColorSwatchDrawable(Resources resources, int initialColor, int mode) {
        this.mode = mode;
        switch (this.mode) {
            case 1:
                this.alphaPaint = new Paint();
                Paint paint = new Paint();
                this.borderPaint = paint;
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.STROKE);
                // Checkerboard drawn behind translucent colors
                Bitmap bitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.colorpicker_item_alpha)).getBitmap();
                Paint paint2 = this.alphaPaint;
                paint2.setAntiAlias(true);
                paint2.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                Paint paint3 = new Paint();
                this.strokePaint = paint3;
                paint3.setAntiAlias(true);
                // Stroke width of 2 dp in pixels: at density 3.0 it is 6 px, and draw then shrinks
                // the color disc by half of that, 3 px.
                paint3.setStrokeWidth(2.0f * resources.getDisplayMetrics().density);
                paint3.setColor(initialColor);
                this.color = initialColor;
                paint3.setColor(initialColor);
                invalidateSelf();
                break;
            default:
                this.alphaPaint = new Paint();
                Paint paint11 = new Paint();
                this.borderPaint = paint11;
                paint11.setAntiAlias(true);
                paint11.setStyle(Paint.Style.STROKE);
                Bitmap bitmap2 =   ((BitmapDrawable) resources.getDrawable(R.drawable.colorpicker_item_alpha)).getBitmap();
                Paint paint12 = this.alphaPaint;
                paint12.setAntiAlias(true);
                paint12.setShader(new BitmapShader(bitmap2, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                Paint paint13 = new Paint();
                this.strokePaint = paint13;
                paint13.setAntiAlias(true);
                paint13.setStrokeWidth(2.0f * resources.getDisplayMetrics().density);
                paint13.setColor(initialColor);
                this.color = initialColor;
                paint13.setColor(initialColor);
                invalidateSelf();
                break;
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        switch (this.mode) {
            case 0:
                Rect bounds = getBounds();
                int centerX = bounds.centerX();
                int centerY = bounds.centerY();
                // Radius is half the shorter side with integer division: bounds of 49 by 40 give
                // 20, so the swatch stays circular in non-square bounds.
                int radius =  Math.min(bounds.width(), bounds.height()) / 2;
                // The checkerboard is drawn only for translucent colors and before the color disc,
                // so the disc painted over it lets it show through.
                if (Color.alpha(this.color) < 255) {
                    // Inset by 0.6 px so the antialiased checkerboard edge stays inside the
                    // hairline ring.
                    canvas.drawCircle((float) centerX, (float) centerY, ((float) radius) - 0.6f, this.alphaPaint);
                }
                canvas.drawCircle((float) centerX, (float) centerY, (float) radius, this.borderPaint);
                if (this.strokePaint != null) {
                    // Color disc radius is radius minus half the stroke width: radius 20 with a 4
                    // px width gives 18, leaving a band between the disc and the ring.
                    canvas.drawCircle((float) centerX, (float) centerY, ((float) radius) - (this.strokePaint.getStrokeWidth() / 2.0f), this.strokePaint);
                    return;
                }
                return;
            default:
                Rect bounds2 = getBounds();
                int centerX2 = bounds2.centerX();
                int centerY2 = bounds2.centerY();
                int radius2 =  Math.min(bounds2.width(), bounds2.height()) / 2;
                if (Color.alpha(this.color) < 255) {
                    canvas.drawCircle((float) centerX2, (float) centerY2, ((float) radius2) - 0.6f, this.alphaPaint);
                }
                canvas.drawCircle((float) centerX2, (float) centerY2, (float) radius2, this.borderPaint);
                if (this.strokePaint != null) {
                    canvas.drawCircle((float) centerX2, (float) centerY2, ((float) radius2) - (this.strokePaint.getStrokeWidth() / 2.0f), this.strokePaint);
                }
        }
    }

    @Override
    public final int getOpacity() {
        switch (this.mode) {
            case 0:
                // -3 is PixelFormat.TRANSLUCENT, matching the checkerboard and translucent colors
                // the swatch can show.
                return -3;
            default:
                return -3;
        }
    }

    @Override
    public final boolean isStateful() {
        switch (this.mode) {
            case 0:
                return true;
            default:
                return true;
        }
    }

    @Override
    public final boolean onStateChange(int[] stateSet) {
        // Reports no visual change for any state, so state changes never trigger a redraw here
        // even though isStateful returns true.
        switch (this.mode) {
            case 0:

                return false;
            default:
                return false;
        }
    }

    @Override
    public final void setAlpha(int alpha) {
        switch (this.mode) {
            default:
                // Alpha reaches only the ring and the checkerboard; the color disc keeps the alpha
                // set in strokePaint.
                this.borderPaint.setAlpha(alpha);
                this.alphaPaint.setAlpha(alpha);
                return;
        }
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        switch (this.mode) {
            case 0:
                // As with setAlpha, the color disc's paint is left unfiltered.
                this.borderPaint.setColorFilter(colorFilter);
                this.alphaPaint.setColorFilter(colorFilter);
                return;
            default:
                this.borderPaint.setColorFilter(colorFilter);
                this.alphaPaint.setColorFilter(colorFilter);
                return;
        }
    }

    @Override
    public void setTint(int tintColor) {
        switch (this.mode) {
            case 1:
            default:
                // The tint goes to the base Drawable; draw here applies none of it.
                super.setTint(tintColor);
                return;
        }

    }
}
