/*
 * Reports a two-finger vertical drag as a pair of average Y values. currAverageY - prevAverageY is
 * the step since the last move, and it is negative when the fingers move up the screen. The owner
 * must pass every touch event; the values matter only between begin and end.
 */
package com.t.launcher.gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Two-finger vertical push: the average Y of the first two fingers. The listener hears when a
 * second finger comes down (begin), on every move and when one lifts (end).
 */
public class ShoveGestureDetector {
    public interface OnShoveGestureListener {
        boolean onShove(ShoveGestureDetector detector);

        boolean onShoveBegin(ShoveGestureDetector detector);

        void onShoveEnd(ShoveGestureDetector detector);
    }

    public static class SimpleOnShoveGestureListener implements OnShoveGestureListener {
        @Override
        public boolean onShove(ShoveGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onShoveBegin(ShoveGestureDetector detector) {
            return true;
        }

        @Override
        public void onShoveEnd(ShoveGestureDetector detector) {
        }
    }

    public final Context context;
    public final OnShoveGestureListener listener;
    public boolean inProgress;
    public float prevAverageY;
    public float currAverageY;

    public ShoveGestureDetector(Context context, OnShoveGestureListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private static float averageY(MotionEvent event) {
        // Only pointers 0 and 1 count; fingers at y 300 and 500 average 400.
        return (event.getY(0) + event.getY(1)) / 2f;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // A third finger coming down neither restarts nor begins a shove.
                if (!inProgress && event.getPointerCount() == 2) {
                    prevAverageY = currAverageY = averageY(event);
                    // Returning false from onShoveBegin means no onShove or onShoveEnd follows.
                    inProgress = listener.onShoveBegin(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress && event.getPointerCount() >= 2) {
                    // The old value is kept before reading the new one, so each onShove sees one
                    // step; right after begin both are equal.
                    prevAverageY = currAverageY;
                    currAverageY = averageY(event);
                    listener.onShove(this);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            // A lift of any finger ends the shove, even if two are still down.
            case MotionEvent.ACTION_CANCEL:
                if (inProgress) {
                    inProgress = false;
                    listener.onShoveEnd(this);
                }
                break;
            default:
                break;
        }
        // Reports whether a shove is still being tracked after this event.
        return inProgress;
    }

    public float getPrevAverageY() {
        return prevAverageY;
    }

    public float getCurrAverageY() {
        return currAverageY;
    }
}
