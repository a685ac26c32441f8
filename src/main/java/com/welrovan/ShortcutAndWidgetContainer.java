/*
 * Places items on a grid of cells. setupGrid stores the cell size, gaps and column count;
 * onMeasure gives each visible child's CellLayout.LayoutParams those values and the mirroring
 * flag, then measures the child at exactly lp.width by lp.height. onLayout places the child at
 * lp.x, lp.y with that size, so it relies on the measure pass having filled them. Children without
 * CellLayout.LayoutParams are never measured, laid out or hit-tested.
 */
package com.welrovan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The first child of a CellLayout, holding its items (icons, folders, widgets). Each child carries
 * a CellLayout.LayoutParams and is laid out at the pixel position that setup() computed from its
 * cell and span.
 */
public class ShortcutAndWidgetContainer extends ViewGroup {
    /**
     * Grid metrics handed to every child's setup; all zero until setupGrid runs.
     */
    public int cellWidth;
    public int cellHeight;
    public int widthGap;
    public int heightGap;
    public int countX;
    public boolean singleLineLabels;
    /** Set on a dock page's container (Hotseat.rebuildCells). */
    public boolean enabled;
    /** True for a folder's pages, whose items are mirrored in right-to-left layouts. */
    public boolean invertIfRtl;

    public ShortcutAndWidgetContainer(Context context) {
        super(context);
    }

    /**
     * Must run before measuring. It requests no layout, so a caller that changes the grid has to
     * trigger a new measure pass.
     */
    public void setupGrid(int cellWidth, int cellHeight, int widthGap, int heightGap, int countX) {
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.widthGap = widthGap;
        this.heightGap = heightGap;
        this.countX = countX;
    }

    /** The item covering cell (x, y), or null. */
    public View getChildAt(int x, int y) {
        // The first child in child order whose span contains the cell wins: cellX 1 with spanX 2
        // covers x 1 and 2, not 3.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child.getLayoutParams() instanceof CellLayout.LayoutParams)) {
                continue;
            }
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            if (lp.cellX <= x && x < lp.cellX + lp.spanX && lp.cellY <= y && y < lp.cellY + lp.spanY) {
                return child;
            }
        }
        return null;
    }

    public View getChildAtCell(int x, int y) {
        return getChildAt(x, y);
    }

    public View getViewAt(int x, int y) {
        return getChildAt(x, y);
    }

    /**
     * Items are mirrored only when the direction is right-to-left and invertIfRtl is set.
     */
    public boolean isLayoutMirrored() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL && invertIfRtl;
    }

    public void measureChild(View child) {
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
        lp.setup(cellWidth, cellHeight, widthGap, heightGap, isLayoutMirrored(), countX);
        // Negative sizes are clamped to 0.
        child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, lp.width), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, lp.height), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the sizes the parent offers as they are, whatever their mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && child.getLayoutParams() instanceof CellLayout.LayoutParams) {
                measureChild(child);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || !(child.getLayoutParams() instanceof CellLayout.LayoutParams)) {
                continue;
            }
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            // Positions are relative to this container; l and t are not added.
            child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
        }
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // Children show their pressed state at once, without the delay used for scrolling
        // containers.
        return false;
    }
}
