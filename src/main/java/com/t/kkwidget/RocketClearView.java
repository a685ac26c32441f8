/*
 * Draws two filled waves clipped to a circle: progress sets the water level and waveOffset sets
 * the horizontal phase. onSizeChanged derives the circle, the wave length and the amplitude from
 * the view size, and onDraw rebuilds both wave paths from these fields on every frame. setProgress
 * and setWave store a value and invalidate, so an ObjectAnimator can drive them by property name;
 * animator is cancelled when the view leaves the window.
 */
package com.t.kkwidget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;

public class RocketClearView extends View {
    public final Paint paint;
    public final Path frontPath;
    public final Path backPath;
    public final Path clipPath;
    public float radius;
    public float waveAmplitude = 20;
    public float waveOffset = 0;
    public float waveLength;
    public float progress = 0.5f;
    public ObjectAnimator animator;

    public RocketClearView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RocketClearView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The software layer draws this view, including its circular clipPath, on a software
        // canvas instead of with hardware acceleration.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        frontPath = new Path();
        backPath = new Path();
        clipPath = new Path();

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // Without an exact width the view asks for 200 px, capped by an AT_MOST limit: AT_MOST 150
        // gives 150, AT_MOST 400 gives 200, and UNSPECIFIED gives 200. Height follows the same
        // rule below.
        if (mode != MeasureSpec.EXACTLY) {
            if (mode == MeasureSpec.AT_MOST) {
                size = Math.min(200, size);
            } else {
                size = 200;
            }
        }
        width = size;
        mode = MeasureSpec.getMode(heightMeasureSpec);
        size = MeasureSpec.getSize(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            height = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            height = Math.min(200, size);
        } else {
            height = 200;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) animator.cancel();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        canvas.clipPath(clipPath);

        frontPath.reset();
        backPath.reset();
        // The baseline y is centre + radius + amplitude minus progress × (2·radius + 2·amplitude).
        // In a 200x200 view the radius is 92 and the amplitude about 30.7, so progress 0 puts the
        // baseline at about 222.7, below the circle; 0.5 puts it at 100, the centre; and 1 puts it
        // at about −22.7, above the circle.
        frontPath.moveTo(getWidth() / 2 - radius - waveLength + waveOffset,
                getHeight() / 2 + radius + waveAmplitude
                        - (radius * 2 + waveAmplitude * 2) * progress);
        // Starting the back wave waveLength / 8 further right shifts it by a quarter of one
        // crest-and-trough pair, so the two waves never line up.
        backPath.moveTo(
                getWidth() / 2 - radius - waveLength + waveLength / 8 + waveOffset,
                getHeight() / 2 + radius + waveAmplitude
                        - (radius * 2 + waveAmplitude * 2) * progress);

        float endX = waveLength / 4;
        // Each pass adds a crest and a trough, each waveLength / 4 wide, and so moves waveLength /
        // 2 to the right. With width 200 and waveLength 552, j takes −552, 0 and 552: three passes
        // and 828 px of wave.
        for (float j = -waveLength; j < getWidth() + waveLength; j += waveLength) {
            frontPath.rQuadTo(endX / 2, -waveAmplitude, endX, 0);
            frontPath.rQuadTo(endX / 2, waveAmplitude, endX, 0);

            backPath.rQuadTo(endX / 2, -waveAmplitude, endX, 0);
            backPath.rQuadTo(endX / 2, waveAmplitude, endX, 0);
        }
        frontPath.lineTo(getWidth(), getHeight());
        frontPath.lineTo(0, getHeight());
        frontPath.close();

        backPath.lineTo(getWidth(), getHeight());
        backPath.lineTo(0, getHeight());
        backPath.close();

        // The back path is filled first so that the front wave paints over it where they overlap.
        paint.setColor(Color.parseColor("#198ca9"));
        canvas.drawPath(backPath, paint);

        paint.setColor(Color.parseColor("#64daf6"));
        canvas.drawPath(frontPath, paint);

        canvas.restore();

    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The diameter is 0.92 of the shorter side, so a 200x200 view gets radius 92, waveLength
        // 552 and amplitude about 30.7.
        radius = (float) (Math.min(w, h) * 0.92 / 2);
        clipPath.reset();
        clipPath.addCircle(w / 2, h / 2, radius, Path.Direction.CW);
        waveLength = radius * 6;
        waveAmplitude = radius / 3;
        invalidate();
    }


    @Keep
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Keep
    public void setWave(float offset) {
        waveOffset = offset;
        invalidate();
    }

}
