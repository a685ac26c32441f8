/*
 * Draws a looping ripple: a white circle grows from the centre while fading, and past maxRadius a
 * light grey circle trails it. On the first measure with a nonzero size it fixes the centre and
 * starts two infinite 1500 ms linear animators. One runs over the radius range and one over alpha
 * 80 to 0, and each has an update listener bound to this view. onDraw uses the public radius and
 * alpha fields, which this class never assigns itself. Attaching restarts cancelled animators and
 * detaching cancels them.
 */
package com.t.launcher.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.ui.views.RippleAnimUpdateListener;

public class RippleAnimView extends View {

    public int width, height;
    public float centerX, centerY, radius;

    public int alpha;

    /**
     * No alpha byte is given, so both colours are fully transparent until setAlpha in initPaints
     * supplies 80.
     */
    public final int fillColor = 0xFFFFFF;
    public final int outerColor = 0xEEEEEE;
    public final float maxRadius = 20;

    public final int animDuration = 1500;

    public Paint fillPaint, outerPaint;

    public ValueAnimator expandAnimator;
    public ValueAnimator fadeAnimator;

    public RippleAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RippleAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public void initPaints() {
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);
        fillPaint.setAlpha(80);

        outerPaint = new Paint();
        outerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        outerPaint.setAntiAlias(true);
        outerPaint.setColor(outerColor);
        outerPaint.setAlpha(80);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Setup repeats while either size is zero. Once both are set, a later size change keeps
        // the first centre and range.
        if (width == 0 || height == 0) {
            // The two animators are always created together, so checking expandAnimator alone
            // covers fadeAnimator too.
            if (expandAnimator != null) {
                expandAnimator.cancel();
                fadeAnimator.cancel();
            }
            width = getMeasuredWidth();
            height = getMeasuredHeight();
            centerX = width / 2f;
            centerY = height / 2f;
            // For a 100 px wide view the radius runs from 0 to 70, so the trailing circle ends at
            // 50, the half-width.
            expandAnimator = ValueAnimator.ofInt(0, (int) (centerX + maxRadius));
            expandAnimator.setDuration(animDuration);
            expandAnimator.setInterpolator(new LinearInterpolator());
            expandAnimator.setRepeatCount(ValueAnimator.INFINITE);
            expandAnimator.addUpdateListener(new RippleAnimUpdateListener(this, 0));
            fadeAnimator = ValueAnimator.ofInt(80, 0);
            fadeAnimator.setDuration(animDuration);
            fadeAnimator.setInterpolator(new LinearInterpolator());
            fadeAnimator.setRepeatCount(ValueAnimator.INFINITE);
            fadeAnimator.addUpdateListener(new RippleAnimUpdateListener(this, 1));
            fadeAnimator.start();
            expandAnimator.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (expandAnimator != null && !expandAnimator.isStarted()) {
            fadeAnimator.start();
            expandAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (expandAnimator != null) {
            expandAnimator.cancel();
            fadeAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        fillPaint.setAlpha(alpha);
        canvas.drawCircle(centerX, centerY, radius, fillPaint);
        // The trailing circle's radius is radius minus 20, so 45 gives 25. At 20 or less it is not
        // drawn.
        if (radius > maxRadius) {
            outerPaint.setAlpha(alpha);
            canvas.drawCircle(centerX, centerY, radius - maxRadius, outerPaint);
        }
    }
}
