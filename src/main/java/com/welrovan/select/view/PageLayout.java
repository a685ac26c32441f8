/*
 * Lays children out on a fixed grid of equal cells, centred horizontally inside the padding.
 * Measuring forces every child to exactly one cell. The page asks for the whole grid plus padding,
 * within what the parent allows. Layout places each child by its cell coordinates, or by its child
 * index when it has other params.
 */
package com.welrovan.select.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page of a paged app list: a grid of columnCount by rowCount cells of cellWidth by
 * cellHeight; each child sits in the cell its LayoutParams name.
 */
public class PageLayout extends ViewGroup {
    public int cellWidth;
    public int cellHeight;
    public int columnCount;
    public int rowCount;

    public PageLayout(Context context) {
        super(context);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public final int cellX;
        public final int cellY;

        public LayoutParams(int cellX, int cellY) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.cellX = cellX;
            this.cellY = cellY;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            // Forced to exactly one cell, so children fill their cells whatever they request.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(resolveSize(columnCount * cellWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(rowCount * cellHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Spare width is split on both sides; e.g. 1080 px across 4 columns of 240 leaves 120, so
        // the grid starts 60 px in. A grid wider than the page starts at the left padding.
        int left = getPaddingLeft() + Math.max(0, (r - l - getPaddingLeft() - getPaddingRight() - columnCount * cellWidth) / 2);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // Params of another type fall back to row-by-row order; with 4 columns, child 5 goes
            // to column 1, row 1.
            int x = params instanceof LayoutParams ? ((LayoutParams) params).cellX : i % Math.max(1, columnCount);
            int y = params instanceof LayoutParams ? ((LayoutParams) params).cellY : i / Math.max(1, columnCount);
            int cl = left + x * cellWidth;
            // Rows are not centred: they start right under the top padding.
            int ct = getPaddingTop() + y * cellHeight;
            child.layout(cl, ct, cl + cellWidth, ct + cellHeight);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }
}
