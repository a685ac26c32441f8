package com.welrovan;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import app.launcher.util.ControllerTouchListener;

/**
 * The touch side of a drag in the drag layer: it follows the finger while a drag runs
 * (DragLayer hands it the gesture), tells a fling up (to delete) from a plain drop, and drops the
 * dragged item where the finger is lifted.
 */
public final class DragManager implements ControllerTouchListener {
    /** Upward speed, in pixels per second, from which a lift counts as a fling to delete. */
    public static final int FLING_TO_DELETE_VELOCITY = 2000;

    public final DragLayer dragLayer;
    public VelocityTracker velocityTracker;
    public int lastTouchX;
    public int lastTouchY;
    /** A drop that waits for the drop animation of the last drag, or null. */
    public Runnable pendingDrop;
    public long lastUpTime;
    public boolean isDragging;
    /** The drag that is running. */
    public DragSession dragSource;
    /** The drop target view the drag is over (keys go to it), or null. */
    public View dropTarget;
    private final int[] clamped = new int[2];

    public DragManager(DragLayer dragLayer) {
        this.dragLayer = dragLayer;
    }

    /** The touch point clamped into the drag layer. */
    public final int[] computeCellCoordinates(float x, float y) {
        clamped[0] = (int) Math.max(0, Math.min(x, dragLayer.getWidth() - 1));
        clamped[1] = (int) Math.max(0, Math.min(y, dragLayer.getHeight() - 1));
        return clamped;
    }

    /**
     * The fling velocity when the finger left fast enough upward to throw the item at the delete
     * target, else null. position is the centre of the dragged view (not read for the speed).
     */
    public final PointF getDropPoint(float[] position) {
        if (velocityTracker == null) {
            return null;
        }
        ViewConfiguration config = ViewConfiguration.get(dragLayer.getContext());
        velocityTracker.computeCurrentVelocity(1000, config.getScaledMaximumFlingVelocity());
        float vy = velocityTracker.getYVelocity();
        if (vy < -FLING_TO_DELETE_VELOCITY && Math.abs(vy) > Math.abs(velocityTracker.getXVelocity())) {
            return new PointF(velocityTracker.getXVelocity(), vy);
        }
        return null;
    }

    /** The item was flung up: it goes to the delete target as if dropped on it. */
    public final void dropAt(PointF velocity) {
        DragSession session = this.dragSource;
        if (session == null || session.dragObject == null) {
            return;
        }
        DragState state = session.dragObject;
        state.completed = true;
        DeleteDropTarget delete = findDeleteTarget();
        if (delete != null) {
            DeleteDropTarget.completeDrop(delete, state);
        }
        if (state.dragSource != null) {
            state.dragSource.onDropView(delete, state, true, delete != null);
            state.dragSource.onFlingToDeleteCompleted();
        }
    }

    /** The finger was lifted at (x, y): the item is dropped on the target under it, if any. */
    public final void onDropCell(int x, int y) {
        DragSession session = this.dragSource;
        if (session == null || session.dragObject == null) {
            return;
        }
        session.handleMove(x, y);
        DragState state = session.dragObject;
        DragCallbacks target = session.findTarget(x, y);
        state.completed = true;
        boolean accepted = target != null && target.acceptDrop(state);
        if (accepted) {
            target.onDrop(state);
        } else if (state.dragSource != null) {
            state.dragSource.onDragCancelled();
        }
        if (state.dragSource != null) {
            state.dragSource.onDropView(target instanceof View ? (View) target : null, state, false, accepted);
        }
    }

    public final void cancelDrag() {
        if (isDragging && dragSource != null && dragSource.dragObject != null) {
            DragState state = dragSource.dragObject;
            state.cancelled = true;
            // The source is told as of a refused drop, so it takes its item back.
            if (state.dragSource != null) {
                state.dragSource.onDropView(null, state, false, false);
            }
        }
        endDrag();
    }

    public final void endDrag() {
        if (dragSource != null) {
            dragSource.endSession();
        }
        isDragging = false;
        dropTarget = null;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private DeleteDropTarget findDeleteTarget() {
        if (dragSource == null) {
            return null;
        }
        for (DragCallbacks target : dragSource.dropTargets) {
            if (target instanceof DeleteDropTarget) {
                return (DeleteDropTarget) target;
            }
        }
        return null;
    }

    /** Takes the rest of a gesture once a drag runs (DragLayer chose this controller). */
    @Override
    public final boolean onControllerTouchEvent(MotionEvent ev) {
        if (!isDragging) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        int[] pos = computeCellCoordinates(ev.getX(), ev.getY());
        int x = pos[0];
        int y = pos[1];
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = x;
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragSource != null) {
                    dragSource.handleMove(x, y);
                    dropTarget = dragSource.lastTarget instanceof View ? (View) dragSource.lastTarget : null;
                }
                break;
            case MotionEvent.ACTION_UP:
                lastUpTime = System.currentTimeMillis();
                PointF fling = getDropPoint(dragSource == null ? null : dragSource.dragPosition);
                if (fling != null) {
                    dropAt(fling);
                } else {
                    onDropCell(x, y);
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
        }
        return true;
    }
}
