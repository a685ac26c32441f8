/*
 * Draws a looping ripple: a filled circle grows from the view's centre while its alpha falls, and
 * once it passes maxRadius a second, smaller circle trails it. The first measure pass with a
 * nonzero size fixes the centre and builds two infinite 1500 ms linear animators. One runs over
 * the radius range and one over alpha 42 to 0, and each has an update listener bound to this view.
 * onDraw draws with the public radius and alpha fields, which this class never assigns itself.
 * Attaching restarts cancelled animators and detaching cancels them.
 */
package com.t.launcher.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.ui.views.HomeSettingRippleUpdater;

public class HomeSettingRippleView extends View {
    public int width, height;
    public float centerX, centerY, radius;

    public int alpha;

    public final float maxRadius = 100;

    public final int animDuration = 1500;

    public final Paint fillPaint, outerPaint;

    public ValueAnimator expandAnimator;
    public ValueAnimator fadeAnimator;

    public HomeSettingRippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeSettingRippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(0xFF65A7F0);
        fillPaint.setAlpha(42);

        outerPaint = new Paint();
        outerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        outerPaint.setAntiAlias(true);
        outerPaint.setColor(0xFF5A97D6);
        outerPaint.setAlpha(42);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This runs while either stored size is zero, so a zero-sized measure leaves the fields at
        // 0 and the setup repeats on the next pass. Once both sizes are set, later size changes
        // keep the first centre and range.
        if (width == 0 || height == 0) {
            width = getMeasuredWidth();
            height = getMeasuredHeight();
            centerX = width / 2f;
            centerY = height / 2f;
            if (expandAnimator != null) expandAnimator.cancel();
            if (fadeAnimator != null) fadeAnimator.cancel();
            // The radius runs from 0 to centerX + maxRadius. For a 300 px wide view that is 0 to
            // 250, so the trailing circle reaches 150, the half-width.
            expandAnimator = ValueAnimator.ofInt(0, (int) (centerX + maxRadius));
            expandAnimator.setDuration(animDuration);
            expandAnimator.setInterpolator(new LinearInterpolator());
            expandAnimator.setRepeatCount(ValueAnimator.INFINITE);
            expandAnimator.addUpdateListener(new HomeSettingRippleUpdater(this, 0));
            // Starts at 42, the alpha both paints were created with, and reaches 0 as the radius
            // peaks.
            fadeAnimator = ValueAnimator.ofInt(42, 0);
            fadeAnimator.setDuration(animDuration);
            fadeAnimator.setInterpolator(new LinearInterpolator());
            fadeAnimator.setRepeatCount(ValueAnimator.INFINITE);
            fadeAnimator.addUpdateListener(new HomeSettingRippleUpdater(this, 1));
            fadeAnimator.start();
            expandAnimator.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only animators that exist and were cancelled by a detach; the isStarted check
        // avoids restarting ones that are already running.
        if (expandAnimator != null && fadeAnimator != null && !expandAnimator.isStarted()) {
            fadeAnimator.start();
            expandAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (expandAnimator != null) expandAnimator.cancel();
        if (fadeAnimator != null) fadeAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        fillPaint.setAlpha(alpha);
        canvas.drawCircle(centerX, centerY, radius, fillPaint);
        // The trailing circle's radius is radius minus maxRadius, so 180 gives 80. At 100 or less
        // it is not drawn.
        if (radius > maxRadius) {
            outerPaint.setAlpha(alpha);
            canvas.drawCircle(centerX, centerY, radius - maxRadius, outerPaint);
        }
    }
}
