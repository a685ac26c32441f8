/*
 * Places every adapter position in a virtual plane where whole pages of rows x columns cells sit
 * side by side (orientation 1) or one below another. onLayoutChildren works out every item's frame
 * into itemFrames and clamps the scroll offset. fill lays out only the items near the current
 * offset. The scroll methods move offsetX or offsetY within the page range and call fill again.
 * The page index is the page nearest the offset, and calculateDistanceToPosition, findSnapView and
 * findNextPageFirstPos use it to snap to pages. pageListener hears the page count and the page
 * index only when they change.
 */
package com.teldarel.edit.lib.pagegrid;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


/**
 * Lays items out in pages of rows x columns, page after page (orientation 1: horizontally, 0:
 * vertically), and scrolls through them; the snap helper stops the scroll on a page. The page
 * listener hears the page count and the current page.
 */
public class PageGridLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Horizontal scroll position in pixels from the left of page 0, kept within 0 to (pages - 1) *
     * usableWidth() by layout and scrolling; always 0 when vertical.
     */
    public int offsetX;
    public int offsetY;
    /**
     * The size of one cell, which is the usable area divided by columns and by rows.
     */
    public int itemWidth;
    public int itemHeight;
    /**
     * Passed to measureChildWithMargins, so each child may use at most usableWidth() - widthUsed =
     * itemWidth, less its margins; heightUsed works the same way.
     */
    public int widthUsed;
    public int heightUsed;
    public boolean continuousScroll;
    /**
     * Starts at -1, so the first layout always reports its page count and index.
     */
    public int lastPageCount = -1;
    public int lastPageIndex = -1;
    public PageListener pageListener;
    /**
     * The frame of each position in the virtual plane, keyed by position and rebuilt on every
     * layout.
     */
    public SparseArray<Rect> itemFrames = new SparseArray<>();
    /**
     * 1 pages horizontally; any other value pages vertically.
     */
    public int orientation = 1;
    public int rows = 1;
    public int columns = 1;
    /**
     * Must equal rows * columns; only the three-argument constructor sets it, and the no-argument
     * constructor leaves one item per page.
     */
    public int onePageSize = 1;
    private RecyclerView recyclerView;

    public PageGridLayoutManager() {
    }

    public PageGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = rows;
        this.columns = columns;
        this.orientation = orientation;
        this.onePageSize = rows * columns;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Children wrap their content, and the cell size caps them through widthUsed and
        // heightUsed.
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    int usableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    int usableHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    public int getTotalPageCount() {
        int count = getItemCount();
        // Rounds up, so 8 items at 6 per page give (8 + 5) / 6 = 2 pages; no items give 0.
        return count <= 0 ? 0 : (count + onePageSize - 1) / onePageSize;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Pre-layout passes are skipped, and so is a layout before the view has a usable width.
        if (state.isPreLayout() || usableWidth() <= 0) {
            return;
        }
        // With no items, every view is recycled and the listener hears 0 pages.
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            setPageCount(0);
            return;
        }
        // Math.max guards against rows or columns of 0.
        itemWidth = usableWidth() / Math.max(1, columns);
        itemHeight = usableHeight() / Math.max(1, rows);
        widthUsed = usableWidth() - itemWidth;
        heightUsed = usableHeight() - itemHeight;
        itemFrames.clear();
        for (int i = 0; i < getItemCount(); i++) {
            int page = i / onePageSize;
            int inPage = i % onePageSize;
            int row = inPage / columns;
            int col = inPage % columns;
            // With 2 rows x 3 columns, a usable area of 600x400 and orientation 1, cells are
            // 200x200. Item 7 falls on page 1, in-page index 1, row 0, column 1, so x = 200 + 600
            // = 800 and y = 0.
            int x = col * itemWidth + (orientation == 1 ? page * usableWidth() : 0);
            int y = row * itemHeight + (orientation == 1 ? 0 : page * usableHeight());
            itemFrames.put(i, new Rect(x, y, x + itemWidth, y + itemHeight));
        }
        // This clamps an offset left beyond the last page after the data shrank. For example,
        // offsetX 1200 with 2 pages of width 600 becomes 600.
        int maxX = Math.max(0, (getTotalPageCount() - 1) * usableWidth());
        int maxY = Math.max(0, (getTotalPageCount() - 1) * usableHeight());
        offsetX = orientation == 1 ? Math.min(offsetX, maxX) : 0;
        offsetY = orientation == 1 ? 0 : Math.min(offsetY, maxY);
        fill(recycler);
        // The count is reported before the index, so the listener knows the page count when it
        // hears the selected page.
        setPageCount(getTotalPageCount());
        setPageIndex(getPageIndexByOffset());
    }

    private void fill(RecyclerView.Recycler recycler) {
        // Every child is scrapped first, and getViewForPosition takes a scrapped view back when
        // its position is laid out again.
        detachAndScrapAttachedViews(recycler);
        // The window reaches one full page before and after the visible one, so neighbouring pages
        // are already laid out when a scroll brings them into view.
        Rect visible = new Rect(offsetX - usableWidth(), offsetY - usableHeight(), offsetX + 2 * usableWidth(), offsetY + 2 * usableHeight());
        for (int i = 0; i < getItemCount(); i++) {
            Rect frame = itemFrames.get(i);
            if (frame == null || !Rect.intersects(visible, frame)) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, widthUsed, heightUsed);
            // Subtracts the offset and adds the padding to turn plane coordinates into view
            // coordinates.
            layoutDecorated(child, frame.left - offsetX + getPaddingLeft(), frame.top - offsetY + getPaddingTop(),
                    frame.right - offsetX + getPaddingLeft(), frame.bottom - offsetY + getPaddingTop());
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == 1;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == 0;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, (getTotalPageCount() - 1) * usableWidth());
        // Clamps to the first and last page. The returned distance is what was actually moved, so
        // it falls short of dx at an edge, and RecyclerView uses that to stop the scroll there.
        int target = Math.max(0, Math.min(max, offsetX + dx));
        int used = target - offsetX;
        offsetX = target;
        fill(recycler);
        setPageIndex(getPageIndexByOffset());
        return used;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, (getTotalPageCount() - 1) * usableHeight());
        int target = Math.max(0, Math.min(max, offsetY + dy));
        int used = target - offsetY;
        offsetY = target;
        fill(recycler);
        setPageIndex(getPageIndexByOffset());
        return used;
    }

    public int getPageIndexByOffset() {
        if (orientation == 1) {
            // Rounds to the nearest page: with width 600, offsetX 350 gives (350 + 300) / 600 =
            // page 1.
            return usableWidth() <= 0 ? 0 : (offsetX + usableWidth() / 2) / usableWidth();
        }
        return usableHeight() <= 0 ? 0 : (offsetY + usableHeight() / 2) / usableHeight();
    }

    /** How far the list has to move for the page of position to start at the left (or top). */
    public int[] calculateDistanceToPosition(int position) {
        // Example: 6 per page, position 13, width 600 and offsetX 500 give page 2 and a distance
        // of 1200 - 500 = 700.
        int page = Math.max(0, position) / Math.max(1, onePageSize);
        if (orientation == 1) {
            return new int[]{page * usableWidth() - offsetX, 0};
        }
        return new int[]{0, page * usableHeight() - offsetY};
    }

    /** The first item of the page nearest to the current offset. */
    public View findSnapView() {
        int first = getPageIndexByOffset() * onePageSize;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getPosition(child) == first) {
                return child;
            }
        }
        // If the page's first item is not attached, the first attached child is returned, or null
        // when there are none.
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** The first position of the page a fling goes to. */
    public int findNextPageFirstPos(boolean forward) {
        int page = getPageIndexByOffset() + (forward ? 1 : -1);
        // Clamps to the existing pages; with 0 pages, min gives -1 and max raises it to 0.
        page = Math.max(0, Math.min(getTotalPageCount() - 1, page));
        return page * onePageSize;
    }

    @Override
    public void scrollToPosition(int position) {
        // The offset is not clamped here; the layout this requests clamps it in onLayoutChildren.
        int page = Math.max(0, position) / Math.max(1, onePageSize);
        if (orientation == 1) {
            offsetX = page * usableWidth();
        } else {
            offsetY = page * usableHeight();
        }
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView view, RecyclerView.State state, int position) {
        app.pagegrid.PageGridSmoothScroller scroller = new app.pagegrid.PageGridSmoothScroller(view);
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    private void setPageCount(int count) {
        // Repeated counts are dropped, so the listener fires only on a change.
        if (count != lastPageCount) {
            lastPageCount = count;
            if (pageListener != null) {
                pageListener.onPageSizeChanged(count);
            }
        }
    }

    private void setPageIndex(int index) {
        if (index != lastPageIndex) {
            lastPageIndex = index;
            if (pageListener != null) {
                pageListener.onPageSelect(index);
            }
        }
    }

    /** Hears the number of pages and the page scrolled to. */
    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }
}
