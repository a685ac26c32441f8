package com.t.launcher.allapps;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The drawer handle's caret: two strokes meeting in the middle. caretProgress -1 points it up, 0
 * lays it flat and 1 points it down; CaretAnimator animates the value with the drawer's pull.
 */
public class CaretDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float caretProgress;

    public CaretDrawable() {
        float density = Resources.getSystem().getDisplayMetrics().density;
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(2 * density);
    }

    public float getCaretProgress() {
        return caretProgress;
    }

    public void setCaretProgress(float progress) {
        caretProgress = Math.max(-1f, Math.min(1f, progress));
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float inset = paint.getStrokeWidth();
        float width = bounds.width() - 2 * inset;
        float height = bounds.height() - 2 * inset;
        float left = bounds.left + inset;
        float centerY = bounds.top + inset + height / 2f;
        // The middle point moves up or down by half the height with the progress.
        float tipY = centerY + caretProgress * height / 2f;
        path.reset();
        path.moveTo(left, centerY);
        path.lineTo(left + width / 2f, tipY);
        path.lineTo(left + width, centerY);
        canvas.drawPath(path, paint);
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
