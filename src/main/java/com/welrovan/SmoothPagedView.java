/*
 * Chooses between two scroll paths through smoothScrollMode. onStartScroll sets it to 1, after
 * which computeScroll, snapToPage, scrollToCurrentPage and setCurrentPageAnimated use the base
 * scroller; any other value routes them through scrollToPage and the easing in computeScroll. The
 * constructor reads the field before anything sets it, so deferScrollUpdate becomes true.
 */
package com.welrovan;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Paged view that, outside scroller mode, eases the scroll position exponentially toward the touch position.
 */
public abstract class SmoothPagedView extends PagedView {
    public int smoothScrollMode;

    public SmoothPagedView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SmoothPagedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        usePagingTouchSlop = false;
        deferScrollUpdate = smoothScrollMode != 1;
    }

    public static final float FRICTION_FACTOR = (float) (0.016 / Math.log(0.75));

    @Override
    public final void onStartScroll() {
        super.onStartScroll();
        smoothScrollMode = 1;
    }

    @Override
    public void computeScroll() {
        if (smoothScrollMode == 1) {
            computeScrollHelper();
        } else if (!computeScrollHelper() && touchState == 1) {
            float frameTime = System.nanoTime() / 1.0E9f;
            // FRICTION_FACTOR is negative, so after a 16 ms frame decay is 0.75: with current 100
            // and touchX 200, the view scrolls to 175.
            float decay = (float) Math.exp((double) ((frameTime - smoothingTime) / FRICTION_FACTOR));
            float delta = this.touchX - this.currentScrollX;
            scrollTo(Math.round(this.currentScrollX + (delta * decay)), getScrollY());
            this.smoothingTime = frameTime;
            // Redraws while the gap was over a pixel, so the easing repeats each frame until it
            // settles.
            if (delta > 1.0f || delta < -1.0f) {
                invalidate();
            }
        }
    }

    @Override
    public final void snapToPage(int page, int duration) {
        if (smoothScrollMode == 1) {
            super.snapToPage(page, duration);
        } else {
            scrollToPage(page, true);
        }
    }

    @Override
    public final void scrollToCurrentPage() {
        if (smoothScrollMode == 1) {
            super.scrollToCurrentPage();
        } else {
            // In this mode snapToPage ignores the 0 duration and calls scrollToPage animated.
            snapToPage(getPageNearestToCenterOfScreen(), 0);
        }
    }

    @Override
    public final void setCurrentPageAnimated(int index) {
        if (smoothScrollMode == 1) {
            snapToPageAnimated(index);
        } else {
            scrollToPage(index, false);
        }
    }

    public final void scrollToPage(int whichPage, boolean isAnimated) {
        // Clamps to the page range: 7 with 5 pages becomes 4, and with no pages the -1 from min
        // becomes 0.
        whichPage = Math.max(0, Math.min(whichPage, getChildCount() - 1));
        Math.max(1, Math.abs(whichPage - currentPage));
        setNextPage(whichPage);
        // Stopping a running scroller keeps it from overriding the new scroll.
        if (!this.scroller.isFinished()) {
            this.scroller.abortAnimation();
        }
        int delta = getScrollForPage(whichPage) - getScrollX();
        if (isAnimated) {
            scrollToPage(whichPage, delta, PAGE_SNAP_ANIMATION_DURATION, false);
            return;
        }
        scrollToPage(whichPage, delta, 0, true);
    }
}
