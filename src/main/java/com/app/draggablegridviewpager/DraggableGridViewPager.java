/*
 * Lays out one child view per adapter item as pages of columns × rows cells placed side by side
 * horizontally, and handles every touch itself. A horizontal move past the touch slop scrolls the
 * pages by hand. Release snaps to a page through scrollToPage, whose Scroller animation
 * computeScroll plays frame by frame. A press held for the long-press timeout posts
 * longPressRunnable. While an item is dragged, draggedIndex and lastTargetIndex drive layout,
 * drawing order and edge page turns. endDrag clears them and reports the move to the rearrange
 * listener.
 */
package com.app.draggablegridviewpager;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import launcher.prefs.LauncherPrefs;

/**
 * Pages of a grid (the drawer's columns x rows, one child view per adapter item) side by side. A
 * swipe turns the page; a long press picks an item up, and dropping it on another cell moves it
 * there: the rearrange listener gets (from, to) and the adapter's new order is shown again.
 */
public class DraggableGridViewPager extends ViewGroup {
    public static final EaseOutQuintInterpolator INTERPOLATOR = new EaseOutQuintInterpolator(0);

    /** Tells the owner which item moved where (indexes into the adapter). */
    public interface OnRearrangeListener {
        void onRearrange(int oldIndex, int newIndex);
    }

    public Adapter adapter;
    public final ViewGroupDataSetObserver dataSetObserver = new ViewGroupDataSetObserver(this, 0);
    public ViewPager.OnPageChangeListener pageChangeListener;
    public AdapterView.OnItemClickListener itemClickListener;
    public AdapterView.OnItemLongClickListener itemLongClickListener;
    public OnRearrangeListener rearrangeListener;

    public int currentPage;
    /**
     * Holds the ViewPager scroll-state values: 1 while a finger drags the pages, 2 while the
     * Scroller settles; listeners hear only changes.
     */
    public int scrollState;
    /**
     * Both are at least 1, so perPage = columns * rows is never zero in the divisions below.
     */
    public final int columns;
    public final int rows;
    public int cellWidth;
    public int cellHeight;

    public boolean longPressPending;
    /**
     * The indexes below use -1 for none: the item under the last down, the item being carried, and
     * the cell the carried item is over.
     */
    public int lastDownIndex = -1;
    public int draggedIndex = -1;
    public int lastTargetIndex = -1;

    private final Scroller scroller;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    /**
     * True once a horizontal move passed the slop; it also keeps onLayout from snapping the scroll
     * back mid-gesture.
     */
    private boolean scrolling;
    private final PagerRunnable longPressRunnable = new PagerRunnable(this, 1);

    public DraggableGridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        columns = Math.max(1, LauncherPrefs.getDrawerGridColumnSize(context));
        rows = Math.max(1, LauncherPrefs.getDrawerGridRowSize(context));
        scroller = new Scroller(context, INTERPOLATOR);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Without this, getChildDrawingOrder is never consulted, and the dragged item would not
        // draw on top.
        setChildrenDrawingOrderEnabled(true);
    }

    /** The adapter's data changed: one child per item again, in the adapter's order. */
    public static void handleDataChanged(DraggableGridViewPager pager) {
        pager.removeAllViews();
        if (pager.adapter != null) {
            for (int i = 0; i < pager.adapter.getCount(); i++) {
                // Passing null as the convert view asks the adapter for a view for each item,
                // since the old children were all removed.
                pager.addView(pager.adapter.getView(i, null, pager));
            }
        }
        pager.requestLayout();
    }

    public int getPageCount() {
        int perPage = columns * rows;
        // Rounds up: 13 children at 3 × 4 = 12 per page gives (13 + 11) / 12 = 2 pages, and 0
        // children gives 0.
        return (getChildCount() + perPage - 1) / perPage;
    }

    public void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    /** Scrolls to page (clamped to the pages there are) and tells the listener when it changed. */
    public void scrollToPage(int page) {
        // With 0 pages the upper bound is -1, and the max then lands on page 0.
        page = Math.max(0, Math.min(page, getPageCount() - 1));
        int dx = page * getWidth() - getScrollX();
        setScrollState(2);
        // The duration is the distance plus 100 ms, capped at 600: dx = 300 takes 400 ms, and dx =
        // 1080 takes 600 ms.
        scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(600, Math.abs(dx) + 100));
        invalidate();
        // currentPage and the listener change as the animation starts, not when it ends.
        if (page != currentPage) {
            currentPage = page;
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(page);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        } else if (scrollState == 2) {
            // Once the animation is over while the state is still 2, the follow-up is posted as a
            // PagerRunnable with 0.
            post(new PagerRunnable(this, 0));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Integer division: a width of 1083 with no padding over 4 columns gives 270, leaving 3
        // pixels unused at the right.
        cellWidth = (width - getPaddingLeft() - getPaddingRight()) / columns;
        cellHeight = (height - getPaddingTop() - getPaddingBottom()) / rows;
        // EXACTLY makes every child fill exactly one cell, whatever size it would ask for.
        int childWidth = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            // The carried child is left where moveDraggedTo put it under the finger; a layout pass
            // would otherwise pull it back to its cell.
            if (i == draggedIndex) {
                continue;
            }
            Rect cell = getCellRect(positionOf(i), width);
            getChildAt(i).layout(cell.left, cell.top, cell.right, cell.bottom);
        }
        // The scroll snaps to the current page only when no finger scroll or animation runs, so a
        // relayout mid-gesture does not jump.
        if (!scrolling && scroller.isFinished()) {
            scrollTo(currentPage * width, 0);
        }
    }

    /** The cell a child shows in while another is dragged over the grid: the others move up. */
    private int positionOf(int index) {
        // Example: dragging 2 over 5 puts children 3, 4 and 5 in cells 2, 3 and 4, leaving cell 5
        // free; dragging 5 over 2 puts children 2, 3 and 4 in cells 3, 4 and 5.
        if (draggedIndex < 0 || lastTargetIndex < 0 || index == draggedIndex) {
            return index;
        }
        if (draggedIndex < lastTargetIndex && index > draggedIndex && index <= lastTargetIndex) {
            return index - 1;
        }
        if (draggedIndex > lastTargetIndex && index >= lastTargetIndex && index < draggedIndex) {
            return index + 1;
        }
        return index;
    }

    private Rect getCellRect(int position, int width) {
        int perPage = columns * rows;
        // With 3 columns and 4 rows, position 17 falls on page 1, cell 5, which is column 2 and
        // row 1.
        int page = position / perPage;
        int cell = position % perPage;
        int left = page * width + getPaddingLeft() + (cell % columns) * cellWidth;
        int top = getPaddingTop() + (cell / columns) * cellHeight;
        return new Rect(left, top, left + cellWidth, top + cellHeight);
    }

    /** The item index under a point of this view (scrolled coordinates), or -1 past the items. */
    private int getIndexAt(float x, float y) {
        if (cellWidth <= 0 || cellHeight <= 0) {
            return -1;
        }
        // The cast truncates toward zero, so a point up to one cell inside the left padding still
        // counts as column 0.
        int column = (int) ((x - getPaddingLeft()) / cellWidth);
        int row = (int) ((y - getPaddingTop()) / cellHeight);
        if (column < 0 || column >= columns || row < 0 || row >= rows) {
            return -1;
        }
        // The page comes from currentPage, not from x: on page 1 with 3 × 4 cells, row 2 and
        // column 1 give 12 + 6 + 1 = 19.
        int index = currentPage * columns * rows + row * columns + column;
        return index < getChildCount() ? index : -1;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // The dragged item is drawn last, over the others.
        if (draggedIndex < 0 || draggedIndex >= childCount) {
            return i;
        }
        if (i == childCount - 1) {
            return draggedIndex;
        }
        // With 4 children and 1 dragged, the order runs 0, 2, 3, 1.
        return i >= draggedIndex ? i + 1 : i;
    }

    /** The long press picked lastDownIndex up (PagerRunnable): it follows the finger from here. */
    public void startDrag() {
        View child = getChildAt(draggedIndex);
        // getChildAt gives null for an index out of range; the drag is then dropped before any
        // effect.
        if (child == null) {
            draggedIndex = -1;
            return;
        }
        if (itemLongClickListener != null) {
            // No AdapterView exists, so the parent is null and the id repeats the position.
            itemLongClickListener.onItemLongClick(null, child, draggedIndex, draggedIndex);
        }
        child.setScaleX(1.2f);
        child.setScaleY(1.2f);
        child.setAlpha(0.8f);
        // The target starts at the item's own cell, so positionOf shifts nothing until the finger
        // reaches another cell.
        lastTargetIndex = draggedIndex;
    }

    private void moveDraggedTo(float x, float y) {
        View child = getChildAt(draggedIndex);
        // The child is centred under the finger; getScrollX converts the touch x into the scrolled
        // layout coordinates that children use.
        int left = (int) (getScrollX() + x) - cellWidth / 2;
        int top = (int) y - cellHeight / 2;
        child.layout(left, top, left + cellWidth, top + cellHeight);
        // Held at an edge, the grid turns to the next page.
        if (x < cellWidth / 3f && currentPage > 0 && scroller.isFinished()) {
            scrollToPage(currentPage - 1);
        } else if (x > getWidth() - cellWidth / 3f && currentPage < getPageCount() - 1 && scroller.isFinished()) {
            scrollToPage(currentPage + 1);
        }
        int target = getIndexAt(x, y);
        // Relayout only when the target changes, which reshuffles the other children through
        // positionOf.
        if (target >= 0 && target != lastTargetIndex) {
            lastTargetIndex = target;
            requestLayout();
        }
    }

    private void endDrag() {
        View child = getChildAt(draggedIndex);
        if (child != null) {
            child.setScaleX(1f);
            child.setScaleY(1f);
            child.setAlpha(1f);
        }
        // The indexes are read before being cleared; the listener then runs with the drag already
        // over, and the layout puts the child back into the grid.
        int from = draggedIndex;
        int to = lastTargetIndex;
        draggedIndex = -1;
        lastTargetIndex = -1;
        if (to >= 0 && to != from && rearrangeListener != null) {
            rearrangeListener.onRearrange(from, to);
        }
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children never receive touches; taps and long presses reach the listeners only through
        // onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = y;
                scrolling = false;
                lastDownIndex = getIndexAt(x, y);
                if (lastDownIndex >= 0) {
                    longPressPending = true;
                    // If the finger stays within the slop until the system long-press timeout,
                    // longPressRunnable runs.
                    postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggedIndex >= 0) {
                    moveDraggedTo(x, y);
                    return true;
                }
                // Any move past the slop cancels the long press, but only a horizontal one starts
                // scrolling; a vertical one just ends the gesture's chance to click.
                if (!scrolling && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
                    longPressPending = false;
                    removeCallbacks(longPressRunnable);
                    scrolling = Math.abs(x - downX) > touchSlop;
                    if (scrolling) {
                        setScrollState(1);
                    }
                }
                if (scrolling) {
                    int maxScroll = Math.max(0, (getPageCount() - 1) * getWidth());
                    // Moving the finger left raises the scroll; it is clamped to 0 through the
                    // start of the last page.
                    scrollTo((int) Math.max(0, Math.min(maxScroll, getScrollX() + lastX - x)), 0);
                    if (pageChangeListener != null && getWidth() > 0) {
                        // Example: a width of 1080 and a scrollX of 1350 report page 1, offset 270
                        // / 1080 = 0.25, and 270 pixels.
                        pageChangeListener.onPageScrolled(getScrollX() / getWidth(),
                                (getScrollX() % getWidth()) / (float) getWidth(), getScrollX() % getWidth());
                    }
                }
                lastX = x;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressRunnable);
                // A tap needs the long press still pending, meaning no move past the slop and no
                // timeout; a cancel never clicks.
                boolean tap = longPressPending && ev.getActionMasked() == MotionEvent.ACTION_UP;
                longPressPending = false;
                if (draggedIndex >= 0) {
                    endDrag();
                } else if (scrolling) {
                    scrolling = false;
                    float moved = downX - x;
                    int page = currentPage;
                    // A swipe of over a quarter width turns the page: at a width of 1080, 300
                    // pixels left moves on one page, and scrollToPage clamps at the ends.
                    if (moved > getWidth() / 4f) {
                        page++;
                    } else if (moved < -getWidth() / 4f) {
                        page--;
                    }
                    scrollToPage(page);
                } else if (tap && lastDownIndex >= 0 && itemClickListener != null) {
                    itemClickListener.onItemClick(null, getChildAt(lastDownIndex), lastDownIndex, lastDownIndex);
                }
                lastDownIndex = -1;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Only the page is kept; onLayout rebuilds the scroll offset from currentPage.
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.currentPage = currentPage;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        super.onRestoreInstanceState(((SavedState) state).getSuperState());
        currentPage = ((SavedState) state).currentPage;
    }

    /** The page shown, kept over a configuration change (read back by SavedStateCreator). */
    public static class SavedState extends BaseSavedState {
        /**
         * Parcelable needs a static field named CREATOR to rebuild the state.
         */
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
        public int currentPage;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel source) {
            super(source);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // currentPage is written after the superclass's fields.
            out.writeInt(currentPage);
        }
    }
}
