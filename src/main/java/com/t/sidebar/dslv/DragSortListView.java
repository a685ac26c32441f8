package com.t.sidebar.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.app.draggablegridviewpager.ViewGroupDataSetObserver;

/**
 * A list whose rows may be dragged to a new place. dragState is 4 while a row is being dragged;
 * when the adapter's data changes underneath (ViewGroupDataSetObserver kind 1) that drag is
 * cancelled and the list shows the new data.
 */
public class DragSortListView extends ListView {
    public static final int IDLE = 0;
    public static final int DRAGGING = 4;

    public int dragState = IDLE;
    private final ViewGroupDataSetObserver dataObserver = new ViewGroupDataSetObserver(this, 1);
    private ListAdapter observedAdapter;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataObserver);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        super.setAdapter(adapter);
    }

    /** Drops the row being dragged where it came from. */
    public void cancelDrag() {
        if (dragState == DRAGGING) {
            dragState = IDLE;
            requestLayout();
        }
    }
}
