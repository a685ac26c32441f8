/*
 * Decides, for a paged view whose pages hold draggable items, whether a gesture scrolls pages or
 * picks up an item. Intercepted and direct touch events both pass through handleTouchAction: a
 * down clears the drag state, and each later move calls checkLongPressCancel, which starts a drag
 * on the view that onTouch recorded when the move is steep enough. handlePointerMove replaces the
 * base move handling and marks flatter moves as paging with touchState 1, which stops further drag
 * checks. onLongClick runs a chain of refusals before beginDrag, which succeeds once per gesture
 * because dragActive stays set until the next down or detach.
 */
package com.welrovan;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.t.launcher.gesture.FlingGesture;
import launcher.prefs.LauncherPrefs;

public abstract class PagedViewWithDraggableItems extends PagedView
        implements View.OnLongClickListener, View.OnTouchListener, FlingGesture.FlingListener {

    /**
     * Set by beginDrag and cleared on each down and on detach. While true, moves neither page nor
     * reach checkLongPressCancel.
     */
    public boolean dragActive;
    /**
     * Slope threshold for both directions. It is not assigned in this class, so at the default 0
     * any move with a positive ratio passes.
     */
    public float angleRatio;
    public final Launcher launcher;
    public boolean touchTracking;
    /**
     * The child last reported through onTouch. checkLongPressCancel drags it, and does nothing
     * while it is null.
     */
    public View touchedView;

    /**
     * While false, handlePointerMove passes every move to the base PagedView.
     */
    public boolean dragEnabled = false;

    public PagedViewWithDraggableItems(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public final void onPointerCancel(MotionEvent ev) {
    }

    @Override
    public final void handlePointerMove(MotionEvent ev) {
        if (this.dragActive) {
            return;
        }
        if (!dragEnabled || getChildCount() <= 1) {
            super.handlePointerMove(ev);
            return;
        }
        int index = ev.findPointerIndex(this.activePointerId);
        float x = ev.getX(index);
        float y = ev.getY(index);
        int deltaX = (int) Math.abs(x - this.downMotionX);
        int deltaY = (int) Math.abs(y - this.downMotionY);
        boolean xPicked = deltaX > touchSlop;
        boolean yPicked = deltaY > touchSlop;
        // A mostly horizontal move starts page scrolling
        if ((float) deltaX / deltaY > this.angleRatio || (xPicked && !yPicked)) {
            this.touchState = 1;
        }
    }

    public PagedViewWithDraggableItems(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A context that is not a Launcher throws ClassCastException here.
        this.launcher = (Launcher) context;
        new FlingGesture().setListener(this);
    }

    /**
     * Returns true only for the call that starts the drag; a second call before dragActive is
     * cleared returns false.
     */
    public boolean beginDrag(View v) {
        boolean dragAlreadyActive = this.dragActive;
        this.dragActive = true;
        if (!dragAlreadyActive) {
            return true;
        }
        return false;
    }

    public void checkLongPressCancel(MotionEvent ev) {
        boolean yPickedDirectly = true;
        int index = ev.findPointerIndex(this.activePointerId);
        float x = ev.getX(index);
        float y = ev.getY(index);
        int deltaX = (int) Math.abs(x - this.downMotionX);
        int deltaY = (int) Math.abs(y - this.downMotionY);
        if (deltaY <= touchSlop) {
            yPickedDirectly = false;
        }
        // A mostly vertical move on an item starts dragging it instead of waiting for the long press
        if ((float) deltaY / deltaX > this.angleRatio && yPickedDirectly && this.touchedView != null) {
            beginDrag(this.touchedView);
            // Clearing allowLongPress and cancelling the pending long press on the current page
            // keeps the long press from also firing for this gesture.
            if (allowLongPress) {
                allowLongPress = false;
                View page = getPageAt(currentPage);
                if (page != null) {
                    page.cancelLongPress();
                }
            }
        }
    }

    public final void handleTouchAction(MotionEvent ev) {
        // Masking with 255 drops the pointer index bits; 0 is ACTION_DOWN and 2 is ACTION_MOVE.
        switch (ev.getAction() & 255) {
            case 0:
                this.dragActive = false;
                this.touchedView = null;
                this.touchTracking = true;
                return;
            case 2:
                if (this.touchState == 1) {
                    return;
                }
                if (!this.dragActive && this.touchTracking) {
                    checkLongPressCancel(ev);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Running here as well as in onTouchEvent lets moves over child views reach the drag check
        // before a child takes the gesture.
        handleTouchAction(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent ev) {
        // Returns false so the child still handles the touch; the view is only recorded as the
        // drag candidate.
        this.touchedView = v;
        this.touchTracking = true;
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        handleTouchAction(ev);
        return super.onTouchEvent(ev);
    }

    @Override
    public final void OnFling(int direction) {
        if (this.touchState == 5 && direction == 4 && this.launcher != null) {
            this.launcher.showWorkspace(null, true);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        this.dragActive = false;
        this.touchedView = null;
        this.touchTracking = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean onLongClick(View v) {
        if (!v.isInTouchMode()) {
            return false;
        }
        if (v.getTag() instanceof LauncherAppWidgetInfo) {
            LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) v.getTag();
            String brand = Build.BRAND;
            // The vendor weather widget cannot be dragged on these devices
            if ((brand.equals("HONOR") || brand.equals("HUAWEI")) && info != null
                    && (info.provider.getPackageName().equals("com.huawei.android.totemweather")
                    || TextUtils.equals("com.huawei.android.totemweather", info.provider.getPackageName()))) {
                Toast.makeText(this.launcher, "Failed, please choose the other widget",
                        Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        // Each of these checks refuses the drag: a nextPage other than -1, a visible workspace
        // background, or dragging disabled on the launcher.
        if (nextPage != -1) {
            return false;
        }
        if (this.launcher.workspace.backgroundVisible) {
            return false;
        }
        if (!this.launcher.isDraggingEnabled()) {
            return false;
        }
        // A locked desktop outside its time window refuses the drag after calling e_2.showDesktopLockedTip.
        if (LauncherPrefs.isLockDesktop(launcher) && !LauncherPrefs.isWithinTimeWindow()) {
            com.bumptech.glide.e_2.showDesktopLockedTip(launcher, launcher.dragLayer);
            return false;
        }
        return beginDrag(v);
    }

}
