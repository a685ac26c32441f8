package com.t.launcher.gesture;

import android.view.MotionEvent;
import android.view.VelocityTracker;

/**
 * Tells a listener about a fast swipe. The owner forwards its touch events; when the finger lifts
 * fast enough the listener gets the direction: 1 left, 2 right, 3 up, 4 down.
 */
public final class FlingGesture {
    /** Pixels per second a lift must reach to count as a fling. */
    public static final int MIN_VELOCITY = 500;

    public interface FlingListener {
        void OnFling(int direction);
    }

    public FlingListener listener;
    public VelocityTracker velocityTracker;

    public void setListener(FlingListener listener) {
        this.listener = listener;
    }

    public void ForwardTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || velocityTracker == null) {
            if (velocityTracker != null) {
                velocityTracker.recycle();
            }
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            velocityTracker.computeCurrentVelocity(1000);
            float vx = velocityTracker.getXVelocity();
            float vy = velocityTracker.getYVelocity();
            int direction = 0;
            if (Math.abs(vy) > Math.abs(vx)) {
                if (Math.abs(vy) > MIN_VELOCITY) {
                    direction = vy < 0 ? 3 : 4;
                }
            } else if (Math.abs(vx) > MIN_VELOCITY) {
                direction = vx < 0 ? 1 : 2;
            }
            if (direction != 0 && listener != null) {
                listener.OnFling(direction);
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
