/*
 * Passes each RecyclerView scroll on to a fast scroller: the vertical delta dy is stored as its
 * touchDelta and its recyclerView updates the scrollbar, while the horizontal dx is ignored.
 */
package app.ui.views;

import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.views.RecyclerViewFastScroller;

public final class FastScrollerScrollListener extends RecyclerView.OnScrollListener {
    public FastScrollerScrollListener(RecyclerViewFastScroller recyclerViewFastScroller) {
        super();
        this.fastScroller = recyclerViewFastScroller;
    }

    public final RecyclerViewFastScroller fastScroller;

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        fastScroller.touchDelta = dy;
        fastScroller.recyclerView.updateScrollbar();
    }
}
