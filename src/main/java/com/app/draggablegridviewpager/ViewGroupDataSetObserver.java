/*
 * One DataSetObserver type shared by four view groups, chosen by kind: 0 for
 * DraggableGridViewPager, 1 for DragSortListView, 2 for HorizontalListView and any other value for
 * PreviewPager. The target is cast per kind, so pairing a kind with the wrong view group throws
 * ClassCastException when the adapter notifies.
 */
package com.app.draggablegridviewpager;

import android.database.DataSetObserver;
import android.view.ViewGroup;

import com.android.wallpaper.widget.PreviewPager;
import com.t.sidebar.dslv.DragSortListView;
import com.t.sidebar.ui.HorizontalListView;

public final class ViewGroupDataSetObserver extends DataSetObserver {
    public final int kind;
    public final ViewGroup target;

    public ViewGroupDataSetObserver(ViewGroup target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged() {
        ViewGroup viewGroup = target;
        switch (this.kind) {
            case 0:
                DraggableGridViewPager.handleDataChanged((DraggableGridViewPager) viewGroup);
                return;
            case 1:
                DragSortListView dslv = (DragSortListView) viewGroup;
                // A drag in state 4 is canceled when the adapter's data changes.
                if (dslv.dragState == 4) {
                    dslv.cancelDrag();
                }
                return;
            case 2:
                HorizontalListView hl = (HorizontalListView) viewGroup;
                // Sets the flag, then asks for a redraw and a new layout so the list is laid out
                // again with the new data.
                hl.dataChanged = true;
                hl.refreshState();
                hl.invalidate();
                hl.requestLayout();
                return;
            default:
                // The default kind expects a PreviewPager. Its indicator pageIndicator receives the
                // count from adapter and the current item from viewPager.
                int ignored = PreviewPager.INDICATOR_OBSERVER_KIND;
                PreviewPager pager = (PreviewPager) viewGroup;
                int count = pager.adapter.getCount();
                com.android.wallpaper.widget.PageIndicator pageIndicator = pager.pageIndicator;
                pageIndicator.setPageCount(count);
                pageIndicator.setLocation(pager.viewPager.getCurrentItem());
        }
    }

    @Override
    public void onInvalidated() {
        ViewGroup viewGroup = this.target;
        switch (this.kind) {
            case 0:
                DraggableGridViewPager.handleDataChanged((DraggableGridViewPager) viewGroup);
                return;
            case 1:
                DragSortListView view = (DragSortListView) viewGroup;
                if (view.dragState == 4) {
                    view.cancelDrag();
                }
                return;
            case 2:
                // Invalidation goes further than a change: scroll state is reset and every child
                // is removed before layout.
                HorizontalListView hl = (HorizontalListView) viewGroup;
                hl.refreshState();
                hl.resetScrollState();
                hl.removeAllViewsInLayout();
                hl.requestLayout();
                hl.invalidate();
                hl.requestLayout();
                return;
            default:
                // Other kinds fall back to the base class, whose onInvalidated does nothing, so
                // PreviewPager ignores invalidation.
                super.onInvalidated();
        }
    }
}
