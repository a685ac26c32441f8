/*
 * Places every item once per layout pass in strip coordinates, then attaches only the items whose
 * rectangle meets the visible page window. onLayoutChildren computes cell sizes, itemRects and the
 * strip width, and clamps offsetX. scrollHorizontallyBy moves offsetX within that width. Both call
 * fill, which rebinds views for the visible items and records the first and last visible
 * positions.
 */
package com.t.launcher.desktop;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out in pages scrolled sideways: each page is a grid of maxColumns x maxRows cells,
 * an item spans columnSpan x rowSpan cells, and items fill a page row by row before the next page
 * starts. itemRects holds every item's place in the whole strip of pages; offsetX is how far the
 * strip is scrolled.
 */
public final class DesktopPageGridLayoutManager extends RecyclerView.LayoutManager {
    public int totalWidth;
    public int totalHeight;
    public int offsetX;
    public int offsetY;
    public int itemWidth;
    public int itemHeight;
    public int firstPosition = -1;
    public int lastPosition = -1;
    public SparseArray<Rect> itemRects = new SparseArray<>();
    public int columnSpan = 1;
    public int rowSpan = 1;
    public int maxColumns = 1;
    public int maxRows = 1;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int itemsPerPage() {
        // Counts whole items per page. A span larger than the grid makes a factor 0; the floor of
        // 1 keeps the divisions by this value defined.
        return Math.max(1, (maxColumns / columnSpan) * (maxRows / rowSpan));
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offsetX = 0;
            return;
        }
        int columns = Math.max(1, maxColumns / columnSpan);
        int perPage = itemsPerPage();
        // Example: with maxColumns 4, columnSpan 2 and a 1000 px page, itemWidth is 500 and two
        // items fit in a row.
        itemWidth = pageWidth() * columnSpan / maxColumns;
        itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) * rowSpan / maxRows;
        itemRects.clear();
        for (int i = 0; i < getItemCount(); i++) {
            // Example with 10 items per page, 2 per row and 500 px items: position 13 is page 1,
            // index 3, so left = 1000 + 1 * 500 = 1500 and top is one item height.
            int page = i / perPage;
            int index = i % perPage;
            int left = page * pageWidth() + (index % columns) * itemWidth;
            int top = (index / columns) * itemHeight;
            itemRects.put(i, new Rect(left, top, left + itemWidth, top + itemHeight));
        }
        // Rounds up, so 23 items at 10 per page need 3 pages and a 3000 px strip.
        int pages = (getItemCount() + perPage - 1) / perPage;
        totalWidth = pages * pageWidth();
        totalHeight = getHeight();
        // Keeps the scroll position valid after the item count or size shrinks; the last page's
        // left edge is the furthest it can go.
        offsetX = Math.max(0, Math.min(offsetX, totalWidth - pageWidth()));
        fill(recycler);
    }

    private void fill(RecyclerView.Recycler recycler) {
        // Every attached view is scrapped first and fetched again, so a view whose item left the
        // window goes back to the recycler.
        detachAndScrapAttachedViews(recycler);
        Rect visible = new Rect(offsetX, 0, offsetX + pageWidth(), getHeight());
        firstPosition = -1;
        lastPosition = -1;
        for (int i = 0; i < getItemCount(); i++) {
            Rect rect = itemRects.get(i);
            if (rect == null || !Rect.intersects(visible, rect)) {
                continue;
            }
            if (firstPosition == -1) {
                firstPosition = i;
            }
            lastPosition = i;
            View child = recycler.getViewForPosition(i);
            addView(child);
            // The used space passed here leaves each child itemWidth by itemHeight, less margins,
            // to measure into.
            measureChildWithMargins(child, pageWidth() - itemWidth, getHeight() - itemHeight);
            // Strip coordinates become view coordinates by subtracting the scroll and adding
            // padding. This class never changes offsetY, so it stays 0 unless set from outside.
            layoutDecorated(child, rect.left - offsetX + getPaddingLeft(), rect.top + getPaddingTop() - offsetY,
                    rect.right - offsetX + getPaddingLeft(), rect.bottom + getPaddingTop() - offsetY);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamps to the strip. The inner max keeps the limit at 0 when all items fit on one page.
        int target = Math.max(0, Math.min(offsetX + dx, Math.max(0, totalWidth - pageWidth())));
        int moved = target - offsetX;
        offsetX = target;
        fill(recycler);
        // Returning the distance actually moved tells RecyclerView how much of dx was used, which
        // stops scrolling at either end.
        return moved;
    }

    /** How far (x, y) the strip must scroll to show the page of the item at position. */
    public int[] getDistanceToPosition(int position) {
        int page = Math.max(0, position) / itemsPerPage();
        // Example: with 10 items per page, a 1000 px page and offsetX 500, position 25 is on page
        // 2, so the strip must move 1500 px; a negative value scrolls back.
        return new int[]{page * pageWidth() - offsetX, 0};
    }
}
