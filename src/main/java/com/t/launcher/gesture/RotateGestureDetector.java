/*
 * Reports two-finger rotation as an angle pair: preDegrees is the angle at the previous move and
 * curDegrees the angle now, so a listener turns by curDegrees - preDegrees on each call. The
 * detector holds state only between begin and end, and the owner must pass it every touch event.
 */
package com.t.launcher.gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Two-finger rotation: the angle of the line between the first two fingers, in degrees. The
 * listener hears when a second finger comes down (begin), on every move and when one lifts (end).
 */
public class RotateGestureDetector {
    public interface OnRotateGestureListener {
        boolean onRotate(RotateGestureDetector detector);

        boolean onRotateBegin(RotateGestureDetector detector);

        void onRotateEnd(RotateGestureDetector detector);
    }

    public static class SimpleOnRotateGestureListener implements OnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onRotateBegin(RotateGestureDetector detector) {
            return true;
        }

        @Override
        public void onRotateEnd(RotateGestureDetector detector) {
        }
    }

    public final Context context;
    public final OnRotateGestureListener listener;
    public boolean inProgress;
    public float preDegrees;
    public float curDegrees;

    public RotateGestureDetector(Context context, OnRotateGestureListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private static float degrees(MotionEvent event) {
        // Screen Y grows downward, so positive angles turn clockwise; fingers at (100, 100) and
        // (200, 200) give 45. atan2 keeps results within -180..180, so crossing the leftward
        // direction makes one step jump by nearly 360.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a gesture; a third finger coming down is ignored.
                if (!inProgress && event.getPointerCount() == 2) {
                    preDegrees = curDegrees = degrees(event);
                    // The listener's answer decides whether the gesture is tracked; false means no
                    // onRotate or onRotateEnd follows.
                    inProgress = listener.onRotateBegin(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress && event.getPointerCount() >= 2) {
                    // Both values start equal at begin, so the first step is measured from the
                    // angle the fingers had then.
                    preDegrees = curDegrees;
                    curDegrees = degrees(event);
                    listener.onRotate(this);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            // Any finger lifting ends the gesture, even when two fingers remain. A new gesture
            // needs a pointer down that leaves exactly two fingers.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (inProgress) {
                    inProgress = false;
                    listener.onRotateEnd(this);
                }
                break;
            default:
                break;
        }
        // Tells the caller whether a rotation is still being tracked after this event.
        return inProgress;
    }

    public float getPreDegrees() {
        return preDegrees;
    }

    public float getCurDegrees() {
        return curDegrees;
    }
}
