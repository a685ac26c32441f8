package com.welrovan;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Span sizes of the drawer's app grid: the divider after the recent apps (view type 8) takes the
 * whole row, apps and folders one cell.
 */
public final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final AppsGridAdapter adapter;

    public GridSpanSizeLookup(AppsGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.getItemViewType(position) == 8 ? adapter.layoutManager.getSpanCount() : 1;
    }
}
