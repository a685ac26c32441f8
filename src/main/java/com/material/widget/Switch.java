package com.material.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import app.dispatch.DispatchRunnable;

/**
 * An on/off switch drawn as a track and a thumb that slides between the ends. A tap toggles it;
 * the thumb's position thumbPosition (0 off, 1 on) is animated over slideDuration milliseconds
 * from startPosition, where it was when the change began (slideStartTime), towards checked (on),
 * one frame every 16 ms (frameRunnable, DispatchRunnable kind 14, while animating). listener is
 * told of every change.
 */
public class Switch extends View {
    /** The thumb's travel time in milliseconds. */
    public static final int SLIDE_DURATION = 200;
    public long slideStartTime;
    public float slideDuration = SLIDE_DURATION;
    public final Interpolator interpolator = new AccelerateDecelerateInterpolator();
    public float thumbPosition;
    public boolean checked;
    public float startPosition;
    public boolean animating;
    public final Runnable frameRunnable = new DispatchRunnable(this, 14);
    public SwitchCheckedListener listener;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final RectF track = new RectF();

    public Switch(Context context) {
        this(context, null);
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> setChecked(!checked, true));
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    /** Moves the switch to checked, sliding the thumb when animate, and tells the listener of a change. */
    public void setChecked(boolean checked, boolean animate) {
        if (checked == this.checked) {
            return;
        }
        this.checked = checked;
        if (animate && getHandler() != null) {
            startPosition = thumbPosition;
            slideStartTime = SystemClock.uptimeMillis();
            animating = true;
            getHandler().removeCallbacks(frameRunnable);
            getHandler().post(frameRunnable);
        } else {
            stopAnimation();
            thumbPosition = checked ? 1f : 0f;
            invalidate();
        }
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(SwitchCheckedListener listener) {
        this.listener = listener;
    }

    /** Ends the slide; the thumb stays where it is. */
    public void stopAnimation() {
        animating = false;
        if (getHandler() != null) {
            getHandler().removeCallbacks(frameRunnable);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec), resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float radius = h / 2f;
        track.set(0, h * 0.2f, getWidth(), h * 0.8f);
        paint.setColor(checked ? 0xFF80CBC4 : 0xFFBDBDBD);
        canvas.drawRoundRect(track, radius, radius, paint);
        float cx = radius + (getWidth() - 2 * radius) * thumbPosition;
        paint.setColor(checked ? 0xFF009688 : 0xFFFAFAFA);
        canvas.drawCircle(cx, radius, radius * 0.9f, paint);
    }
}
