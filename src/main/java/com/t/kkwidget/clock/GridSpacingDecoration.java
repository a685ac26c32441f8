/*
 * Sets offsets for a grid of fixed-width cells. The left offset depends on the column so that
 * items end up evenly spaced. The first row gets a full top gap and later rows get half, and every
 * item gets a half gap below.
 */
package com.t.kkwidget.clock;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final int gridWidth;
    public final int itemWidth;
    public final int spacing;

    public GridSpacingDecoration(int spanCount, int gridWidth, int itemWidth, int spacing) {
        this.spanCount = spanCount;
        this.gridWidth = gridWidth;
        this.itemWidth = itemWidth;
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        int column = childAdapterPosition % this.spanCount;
        // Space left in a column's equal share of the width after the item itself.
        int spare = this.gridWidth / this.spanCount - this.itemWidth;
        // shift each column so items sit evenly spaced by the given spacing
        rect.left = spacing - (spare - spacing) * column;
        // Positions below spanCount form the first row and get the full gap. Later rows get half,
        // which adds to the half bottom gap above them to make a full gap.
        if (childAdapterPosition < this.spanCount) {
            rect.top = spacing;
        } else {
            rect.top = spacing / 2;
        }
        rect.bottom = spacing / 2;
    }
}
