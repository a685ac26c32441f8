/*
 * Auto-scrolls a ScrollView vertically, never horizontally, when a touch stays near its edges.
 * Scrolling starts at once and at full speed, capped at 1500 on each axis. It moves by
 * ScrollView.scrollBy and stops where canScrollVertically reports no more room.
 */
package com.welrovan;

import android.widget.ScrollView;

import androidx.core.widget.AutoScrollHelper;

public final class ScrollViewAutoScroller extends AutoScrollHelper {

    public final ScrollView scrollView;

    public ScrollViewAutoScroller(ScrollView scrollView) {
        super(scrollView);
        this.scrollView = scrollView;
        setActivationDelay(0);
        setEdgeType(1);
        setExclusive(true);
        setMaximumVelocity(1500.0f, 1500.0f);
        setRampDownDuration(0);
        setRampUpDuration(0);
    }

    @Override
    public final boolean canTargetScrollHorizontally(int direction) {
        return false;
    }

    @Override
    public final boolean canTargetScrollVertically(int direction) {
        return this.scrollView.canScrollVertically(direction);
    }

    @Override
    public final void scrollTargetBy(int deltaX, int deltaY) {
        this.scrollView.scrollBy(deltaX, deltaY);
    }
}
