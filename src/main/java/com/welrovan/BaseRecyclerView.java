package com.welrovan;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.views.RecyclerViewFastScroller;

/**
 * A list that a fast scroller (RecyclerViewFastScroller) drives: the scroller's track spans the
 * list's height inside its padding, and dragging the thumb scrolls to the item at that fraction.
 */
public class BaseRecyclerView extends RecyclerView {
    /** The fast scroller beside the list, moved along as the list scrolls (null: none). */
    public RecyclerViewFastScroller scrollbar;

    public BaseRecyclerView(Context context) {
        super(context);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The height the scroller's thumb moves along. */
    public int getScrollbarTrackHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /**
     * Scrolls to the item at progress (0 the first, 1 the last) and returns the name of its
     * section for the scroller's bubble ("": these lists have no sections).
     */
    public String scrollToPositionAtProgress(float progress) {
        Adapter adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return "";
        }
        int position = Math.max(0, Math.min(adapter.getItemCount() - 1,
                (int) (progress * (adapter.getItemCount() - 1))));
        scrollToPosition(position);
        return "";
    }

    /**
     * The list scrolled (FastScrollerScrollListener): the scroller's thumb goes to the same
     * fraction of its track. A list with nothing to scroll hides the scroller (position -1).
     */
    public void updateScrollbar() {
        if (scrollbar == null) {
            return;
        }
        int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
        int track = getScrollbarTrackHeight() - scrollbar.thumbHeight;
        int position = range <= 0 ? -1 : (int) (track * (computeVerticalScrollOffset() / (float) range));
        if (position != scrollbar.scrollPosition) {
            scrollbar.scrollPosition = position;
            scrollbar.invalidate();
        }
    }
}
