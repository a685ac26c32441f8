/*
 * Posted task for DraggableGridViewPager, chosen by kind: 0 returns the pager's scroll state to 0,
 * and any other value starts dragging the last pressed item if a long press is still pending.
 */
package com.app.draggablegridviewpager;

import android.view.ViewParent;

public final class PagerRunnable implements Runnable {
    public final int kind;
    public final DraggableGridViewPager pager;

    public PagerRunnable(DraggableGridViewPager pager, int size) {
        this.kind = size;
        this.pager = pager;
    }

    @Override
    public final void run() {
        DraggableGridViewPager pager = this.pager;
        switch (this.kind) {
            case 0:
                EaseOutQuintInterpolator interpolator = DraggableGridViewPager.INTERPOLATOR;
                pager.setScrollState(0);
                return;
            default:
                // Runs only while the long press is still pending, so a press that was already
                // handled or cleared does nothing.
                if (pager.longPressPending) {
                    pager.performHapticFeedback(0);
                    pager.draggedIndex = pager.lastDownIndex;
                    ViewParent pagerParent = pager.getParent();
                    if (pagerParent != null) {
                        // Stops ancestors from taking over the touch stream while the item is
                        // dragged.
                        pagerParent.requestDisallowInterceptTouchEvent(true);
                    }

                    pager.lastTargetIndex = -1;
                    pager.startDrag();
                    // Cleared after startDrag so a second run of this task cannot start another
                    // drag.
                    pager.lastDownIndex = -1;
                    pager.longPressPending = false;
                }
        }
    }
}
