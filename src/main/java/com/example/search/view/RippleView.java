package com.example.search.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import ui.quickaction.RippleListener;

/**
 * A container that answers a tap with a circle growing from the touch point. onRippleListener
 * hears of the click once the ripple has run.
 */
public class RippleView extends RelativeLayout {
    public RippleListener onRippleListener;
    /**
     * The ripple being drawn, or null when none runs.
     */
    public ValueAnimator activeRipple;
    public final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float rippleX;
    public float rippleY;
    public float rippleRadius;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        ripplePaint.setColor(0x33000000);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Taps anywhere in the container, children included, ripple the container.
        onTouchEvent(event);
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && activeRipple == null) {
            startRipple(event);
            // A clickable view gets its click from super.onTouchEvent below.
            if (!isClickable()) {
                performClickEvent(Boolean.FALSE);
            }
        }
        super.onTouchEvent(event);
        return true;
    }

    /**
     * Grows a circle from the event's point to the farthest corner in 200 ms.
     */
    public void startRipple(MotionEvent event) {
        if (activeRipple != null) {
            activeRipple.cancel();
        }
        rippleX = event.getX();
        rippleY = event.getY();
        float maxRadius = (float) Math.hypot(Math.max(rippleX, getWidth() - rippleX), Math.max(rippleY, getHeight() - rippleY));
        final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, maxRadius);
        animator.setDuration(200L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rippleRadius = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (activeRipple == animator) {
                    activeRipple = null;
                    rippleRadius = 0.0f;
                    invalidate();
                    if (onRippleListener != null) {
                        onRippleListener.onRippleClick(RippleView.this);
                    }
                }
            }
        });
        activeRipple = animator;
        animator.start();
    }

    /**
     * Runs the view's click, or its long click when longClick is true.
     */
    public void performClickEvent(Boolean longClick) {
        if (longClick) {
            performLongClick();
        } else {
            performClick();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (activeRipple != null) {
            canvas.drawCircle(rippleX, rippleY, rippleRadius, ripplePaint);
        }
    }
}
