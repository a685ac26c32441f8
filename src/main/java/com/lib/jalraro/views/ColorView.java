/*
 * Draws a round swatch in the largest centered square that fits inside the padding: a solid or
 * left-to-right gradient disc, or three small white dots in a column. A white ring is then drawn
 * on top, opaque when selected and half transparent otherwise. onSizeChanged computes that square,
 * and onDraw needs it.
 */
package com.lib.jalraro.views;

import app.media.picker.PhotoPickerHelper;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import com.android.wallpaper.module.FileUtils;
import com.t.launcher.cool.R;

public class ColorView extends View {

    /**
     * Ring width in pixels, as Paint.setStrokeWidth takes it. It also offsets the first dot and
     * shrinks the ring radius.
     */
    public final float strokeWidth = 2;
    public final int strokeColor = Color.WHITE;

    /**
     * Changing these public fields does not redraw the view, so the caller must invalidate it
     * afterwards. startColor alone fills the disc when useGradient is false.
     */
    public int startColor = Color.BLACK;
    public int endColor = Color.BLACK;

    public int viewWidth;
    public int viewHeight;
    public boolean selected;
    public boolean showDots = false;
    public boolean useGradient = false;

    public final RectF bounds;
    public final RectF innerBounds = new RectF();
    /**
     * One Paint is shared by every draw call, so its style, color and shader are set again before
     * each use.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bounds = new RectF();
        new Path();
        FileUtils.scaleBitmap(BitmapFactory.decodeResource(getContext().getResources(),
                R.drawable.ic_select_pic), 1, false);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // The side is the smaller dimension minus the padding on that axis. Example: w=100 and
        // h=80 with 10px top and bottom padding give size 60 and bounds (20,10,80,70).
        int size = w > h ? h - getPaddingTop() - getPaddingBottom() : w - getPaddingLeft() - getPaddingRight();
        final float l = (viewWidth - size) / 2f;
        final float r = l + size;
        final float t = (viewHeight - size) / 2f;
        final float b = t + size;
        bounds.set(l, t, r, b);
        // The inner square is inset by a tenth of the side on each edge, so size 60 gives
        // (26,16,74,64).
        final float ir = bounds.width() * 0.1f;
        innerBounds.set(l + ir, t + ir, r - ir, b - ir);
    }

    @Override
    public final void onDraw(Canvas canvas) {

        if (showDots) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            final float space = PhotoPickerHelper.subDivScaled(strokeWidth, 2, bounds.height(), 4);
            // The first dot sits strokeWidth plus one spacing below the top of the square, and
            // each next dot is one spacing lower, all on the vertical center line.
            float y = bounds.top + strokeWidth + space;
            // This is 1.5dp in pixels, e.g. 3px at density 2.
            float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f,
                    getResources().getDisplayMetrics());
            canvas.drawCircle(bounds.centerX(), y, radius, paint);
            y += space;
            canvas.drawCircle(bounds.centerX(), y, radius, paint);
            y += space;
            canvas.drawCircle(bounds.centerX(), y, radius, paint);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(startColor);

            if (useGradient) {
                // The gradient runs horizontally across the square and clamps outside it, so the
                // left edge is startColor and the right edge is endColor.
                Shader linearGradient = new LinearGradient(bounds.left, 0, bounds.right, 0, startColor, endColor, Shader.TileMode.CLAMP);
                paint.setShader(linearGradient);
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2.f, paint);
                // The shader is cleared so the gradient does not paint the ring drawn below.
                paint.setShader(null);
            } else {
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2.f, paint);
            }
        }

        int strokeColor = this.strokeColor;
        if (!selected) {
            // 255 * 0.5 truncates to alpha 127.
            strokeColor = ColorUtils.setAlphaComponent(strokeColor, (int) (255 * 0.5f));
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
        // A stroke is centered on its path, so the radius is pulled in by half the stroke width to
        // keep the ring inside bounds; a width of 60 gives radius 29.
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2f - strokeWidth / 2f, paint);
    }
}
