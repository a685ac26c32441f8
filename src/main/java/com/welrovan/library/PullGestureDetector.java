/*
 * Turns raw touch events into a horizontal drag for LibraryController, tracking displacement, a
 * smoothed velocity and a mode: idle (STATE_FRIENDLY), dragging (STATE_EXCLUSIVE) or released
 * (STATE_READY). The controller sets touchSlop, state and pendingDrag before events arrive, and
 * the detector calls it back through setState and onTouchEvent.
 */
package com.welrovan.library;

import android.view.MotionEvent;

public final class PullGestureDetector {
    public static final int STATE_FRIENDLY = 1;
    public static final int STATE_EXCLUSIVE = 2;
    public static final int STATE_READY = 3;
    public static final int TOUCH_LEFT = 1;
    public static final int TOUCH_RIGHT = 2;
    /**
     * state is a bit mask of allowed directions, and TOUCH_BOTH equals TOUCH_LEFT | TOUCH_RIGHT.
     */
    public static final int TOUCH_BOTH = 3;
    
    public float deltaY;
    public float deltaX;
    /**
     * Subtracted from deltaX before onDrag, so the reported displacement starts near 0 at the
     * moment the slop is crossed.
     */
    public float dragOffset;
    public float lastDeltaX;
    public int mode;
    public float touchSlop;
    public LibraryController controller;
    public float downX;
    public float downY;
    public float lastX;
    public long lastEventTime;
    public float velocity;
    public int state;
    public boolean pendingDrag;

    public PullGestureDetector() {
    }
    
    public final void onTouchEvent(MotionEvent me) {
        switch (me.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = me.getX();
                downY = me.getY();
                lastDeltaX = 0f;
                deltaY = 0f;
                velocity = 0f;
                // A touch that lands on a settling panel allowing both directions is grabbed at
                // once, without waiting for the slop.
                if ((mode == STATE_READY) && (pendingDrag)) {
                    setState(STATE_EXCLUSIVE);
                }

                lastDeltaX = deltaX;
                lastX = me.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                deltaX = me.getX() - downX;
                deltaY = me.getY() - downY;
                float deltaXFromLastRecord = me.getX() - lastX;
                
                long now = me.getEventTime();
                long delta = now - lastEventTime;
                lastEventTime = now;
                
                float instantVelocity = (delta > 0) ? deltaXFromLastRecord / (delta) : 0;
                if (Math.abs(velocity) < 0.001f) {
                    velocity = instantVelocity;
                } else {
                    // With 16 ms between events the weight is 16 / 31.9 ≈ 0.5, so each new reading
                    // counts for about half. A velocity near zero is replaced outright instead.
                    final float timeConstant = 15.915494f;
                    // filterConstant = dt/(dt+t)
                    float filterConstant = (delta / (timeConstant + delta));
                    velocity = (filterConstant * instantVelocity) + ((1 - filterConstant) * velocity);
                }

                // A drag is claimed once the horizontal move reaches the slop, is at least as
                // large as the vertical move (with the horizontal counted as at least 1), and
                // points in a direction that state allows.
                if ((mode != STATE_EXCLUSIVE) && (Math.abs(deltaX) >= touchSlop) && !(Math.max(Math.abs(deltaX), 1) < Math.abs(deltaY)) && (((state & TOUCH_RIGHT) > 0 && deltaX > 0) || (((state & TOUCH_LEFT) > 0 && deltaX < 0)))) {
                    setState(STATE_EXCLUSIVE);
                }
                if ((mode == STATE_EXCLUSIVE) && (deltaX - lastDeltaX != 0.0f)) {
                    controller.onDrag(deltaX - dragOffset, velocity);
                }

                lastDeltaX = deltaX;
                lastX = me.getX();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Lifting or cancelling ends the drag and moves to STATE_READY, which triggers
                // onDragEnd.
                if (mode == STATE_EXCLUSIVE) {
                    setState(3);
                }

                lastDeltaX = deltaX;
                lastX = me.getX();
                break;
            default:
                lastDeltaX = deltaX;
                lastX = me.getX();
                break;
        }
    }
    
    /**
     * The callbacks run before this.mode is updated, so inside onDragStart and onDragEnd the
     * controller still sees the previous mode. onDragEnd fires on every switch to STATE_READY and
     * reports a release faster than 1 px/ms as erratic.
     */
    public final void setState(int mode) {
        if (mode == STATE_EXCLUSIVE) {
            // A settling panel grabbed on touch down uses no offset. Otherwise the offset is the
            // slop in the drag's direction, so a slop of 24 and deltaX of 30 report 6 to onDrag.
            if ((this.mode == STATE_READY) && (pendingDrag)) {
                dragOffset = 0.0f;
            } else if (deltaX > 0) {
                dragOffset = touchSlop;
            } else {
                dragOffset = -touchSlop;
            }
            
            if ((this.mode == STATE_FRIENDLY) || (this.mode == STATE_READY)) {
                controller.onDragStart(true);
            }
        }
        
        if (mode == STATE_READY) {
            controller.onDragEnd(velocity, Math.abs(velocity) > 1.0f);
        }
        
        this.mode = mode;
    }

}
