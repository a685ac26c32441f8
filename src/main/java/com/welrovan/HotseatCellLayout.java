/*
 * Holds one dock page whose slots run along a single row, or a single column when transposed, and
 * can shrink or grow that axis by one slot while the page is shown. relayoutCells and insertCellAt
 * both recompute the slot count and cell size from the measured size minus padding. Each then
 * resets the grid and occupancy arrays, gives every item its new cell, and animates each item from
 * its old position to the new one over 200 ms. The other axis keeps its count. The dock sets
 * isTransposed and the static isLandscape when it builds its pages.
 */
package com.welrovan;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class HotseatCellLayout extends CellLayout {
    public static boolean isLandscape = false;
    /**
     * Chooses the axis the slots run along: rows when true, columns when false.
     */
    public boolean isTransposed;

    public HotseatCellLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public HotseatCellLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public HotseatCellLayout(Context context, AttributeSet attributeSet, int defStyle, int defStyleRes) {
        super(context, attributeSet, defStyle);
    }

    // Removes one cell from the dock and slides the following items into the gap.
    public final void relayoutCells() {
        boolean transposed = this.isTransposed;
        int newCountY;
        int newCountX;
        // Only the active axis shrinks by one; the other new count stays 0, so the range check
        // below passes.
        if (transposed) {
            newCountY = this.countY - 1;
            newCountX = 0;
        } else {
            newCountX = this.countX - 1;
            newCountY = 0;
        }
        // There must be a slot to remove: a normal dock with countX 0 gives newCountX -1, and
        // nothing happens.
        if (this.countY >= 0 && this.countX >= 0 && newCountX >= 0 && newCountY >= 0) {
            ShortcutAndWidgetContainer shortcutContainer = getShortcutContainer();
            int newCellWidth;
            int newCellHeight;
            if (transposed) {
                newCellHeight = getMeasuredHeight() - (getPaddingBottom() + getPaddingTop());
                if (newCountY != 0) {
                    newCellHeight /= newCountY;
                }
                newCellWidth = 0;
            } else {
                // The available width is split over the new count, or kept whole when that count
                // is 0: 1080 px wide with 40 px of padding on each side, going from 5 to 4 slots,
                // gives 1000 / 4 = 250.
                int available = getMeasuredWidth() - (getPaddingRight() + getPaddingLeft());
                newCellWidth = newCountX != 0 ? available / newCountX : available;
                newCellHeight = 0;
            }
            int oldCountX;
            int oldCountY;
            if (transposed) {
                oldCountY = this.countY;
                this.countY = newCountY;
                this.cellHeight = newCellHeight;
                oldCountX = 0;
            } else {
                oldCountX = this.countX;
                this.countX = newCountX;
                this.cellWidth = newCellWidth;
                oldCountY = 0;
            }
            // The container and the occupancy arrays take the new grid before any item moves.
            shortcutContainer.setupGrid(this.cellWidth, this.cellHeight, this.widthGap, this.heightGap, this.countX);
            this.occupied = new boolean[this.countX][this.countY];
            this.tempOccupied = new boolean[this.countX][this.countY];
            // Index of the slot waiting to be filled; -1 until an empty slot is met.
            int emptyIndex = -1;
            // Walks the old slots in order. With [A, empty, B, C], A stays at 0, slot 1 becomes
            // the gap, B moves to 1 and C moves to 2.
            for (int i = 0; i < (transposed ? oldCountY : oldCountX); i++) {
                View childAtCell = transposed ? shortcutContainer.getChildAtCell(0, i) : shortcutContainer.getChildAtCell(i, 0);
                if (childAtCell == null) {
                    emptyIndex = i;
                } else {
                    ItemInfo2 itemInfo2 = (ItemInfo2) childAtCell.getTag();
                    if (childAtCell.getLayoutParams() instanceof CellLayout.LayoutParams) {
                        CellLayout.LayoutParams layoutParams = (CellLayout.LayoutParams) childAtCell.getLayoutParams();
                        int oldX = layoutParams.x;
                        int oldY = layoutParams.y;
                        int previousIndex;
                        // Items before the first gap keep their cell but are still animated, since
                        // the cell size has changed.
                        if (emptyIndex >= 0) {
                            if (transposed) {
                                previousIndex = layoutParams.cellY;
                                layoutParams.cellY = emptyIndex;
                                itemInfo2.cellY = emptyIndex;
                            } else {
                                previousIndex = layoutParams.cellX;
                                layoutParams.cellX = emptyIndex;
                                itemInfo2.cellX = emptyIndex;
                            }
                        } else {
                            // Keeps the gap at -1, so later items stay put until an empty slot
                            // appears.
                            previousIndex = emptyIndex;
                        }
                        // setup computes the target x and y from the temporary cell coordinates
                        // with grid locking off; both flags are restored afterwards.
                        layoutParams.tmpCellX = layoutParams.cellX;
                        layoutParams.tmpCellY = layoutParams.cellY;
                        layoutParams.useTmpCoords = true;
                        boolean lockedToGrid = layoutParams.lockedToGrid;
                        layoutParams.lockedToGrid = false;
                        if (transposed) {
                            layoutParams.setup(this.cellWidth, newCellHeight, this.widthGap, this.heightGap, false, newCountY);
                        } else {
                            layoutParams.setup(newCellWidth, this.cellHeight, this.widthGap, this.heightGap, false, newCountX);
                        }
                        layoutParams.useTmpCoords = false;
                        layoutParams.lockedToGrid = lockedToGrid;
                        int newX = layoutParams.x;
                        int newY = layoutParams.y;
                        // The view goes back to its old position so the animator can move it from
                        // there to newX, newY.
                        layoutParams.setX(oldX);
                        layoutParams.setY(oldY);
                        markCellsAsOccupiedForView(childAtCell, this.occupied);
                        markCellsAsOccupiedForView(childAtCell, this.tempOccupied);
                        ValueAnimator valueAnimator = AnimatorHelper.createValueAnimator(0.0f, 1.0f);
                        valueAnimator.setDuration(200);
                        valueAnimator.setInterpolator(new LinearInterpolator());
                        // Animators are keyed by the layout params.
                        animators.put(layoutParams, valueAnimator);
                        valueAnimator.addUpdateListener(new CollapseUpdateListener(layoutParams, oldX, newX, oldY, newY, childAtCell));
                        valueAnimator.addListener(new LayoutParamsAnimatorListener(this, layoutParams, childAtCell));
                        valueAnimator.start();
                        // The slot this item left is the next gap to fill.
                        emptyIndex = previousIndex;
                    }
                }
            }
        }
    }

    // Adds one cell to the dock at the slot nearest to the given point and shifts the following items.
    public final void insertCellAt(float touchX, float touchY) {
        // Grows only while both counts are below 7, so an axis holds at most 7 slots.
        if (this.countX < 7 && this.countY < 7) {
            ShortcutAndWidgetContainer shortcutContainer = getShortcutContainer();
            int childCount = shortcutContainer.getChildCount();
            boolean transposed = this.isTransposed;
            int newCountX;
            int newCountY;
            if (transposed) {
                newCountY = this.countY + 1;
                // Allows at most one more slot than there are items: a page with 4 slots and only
                // 2 items refuses a fifth.
                if (newCountY > childCount + 1) {
                    return;
                }
                newCountX = 0;
            } else {
                newCountX = this.countX + 1;
                if (newCountX > childCount + 1) {
                    return;
                }
                newCountY = 0;
            }
            this.pendingReorder.clear();
            int newCellWidth;
            int newCellHeight;
            if (transposed) {
                int available = getMeasuredHeight() - (getPaddingBottom() + getPaddingTop());
                newCellHeight = newCountY != 0 ? available / newCountY : available;
                newCellWidth = 0;
            } else {
                int available = getMeasuredWidth() - (getPaddingRight() + getPaddingLeft());
                newCellWidth = newCountX != 0 ? available / newCountX : available;
                newCellHeight = 0;
            }
            // The new slot is the one whose centre, at step / 2 + step * i, lies nearest the
            // touch; ties keep the lower index. With 1000 px over 5 slots and no gap, the centres
            // are 100, 300, 500, 700 and 900, so touchX 420 picks slot 2.
            int[] target = new int[]{0, 0};
            int minDistance = Integer.MAX_VALUE;
            if (transposed) {
                for (int i = 0; i < newCountY; i++) {
                    int step = this.heightGap + newCellHeight;
                    float distance = touchY - (step / 2 + step * i);
                    if (Math.abs(distance) < minDistance) {
                        minDistance = (int) Math.abs(distance);
                        target[1] = i;
                    }
                }
            } else {
                for (int i = 0; i < newCountX; i++) {
                    int step = this.widthGap + newCellWidth;
                    float distance = touchX - (step / 2 + step * i);
                    if (Math.abs(distance) < minDistance) {
                        minDistance = (int) Math.abs(distance);
                        target[0] = i;
                    }
                }
            }
            if (transposed) {
                this.countY = newCountY;
                this.cellHeight = newCellHeight;
            } else {
                this.countX = newCountX;
                this.cellWidth = newCellWidth;
            }
            // The grid and occupancy arrays take the new size before items are moved.
            shortcutContainer.setupGrid(this.cellWidth, this.cellHeight, this.widthGap, this.heightGap, this.countX);
            this.occupied = new boolean[this.countX][this.countY];
            this.tempOccupied = new boolean[this.countX][this.countY];
            for (int i = 0; i < shortcutContainer.getChildCount(); i++) {
                View childAt = shortcutContainer.getChildAt(i);
                if (childAt.getLayoutParams() instanceof CellLayout.LayoutParams) {
                    ItemInfo2 itemInfo2 = (ItemInfo2) childAt.getTag();
                    CellLayout.LayoutParams layoutParams = (CellLayout.LayoutParams) childAt.getLayoutParams();
                    int oldX = layoutParams.x;
                    int oldY = layoutParams.y;
                    int cellX = layoutParams.cellX;
                    int cellY = layoutParams.cellY;
                    // Items at or after the chosen slot shift one along, leaving that slot empty;
                    // earlier items keep their cell but are laid out again for the new size.
                    if (transposed) {
                        if (cellY >= target[1]) {
                            layoutParams.cellY = cellY + 1;
                            itemInfo2.cellY++;
                        }
                    } else if (cellX >= target[0]) {
                        layoutParams.cellX = cellX + 1;
                        itemInfo2.cellX++;
                    }
                    layoutParams.tmpCellX = layoutParams.cellX;
                    layoutParams.tmpCellY = layoutParams.cellY;
                    layoutParams.useTmpCoords = true;
                    boolean lockedToGrid = layoutParams.lockedToGrid;
                    layoutParams.lockedToGrid = false;
                    // Same animation set-up as in relayoutCells: compute the target from temporary
                    // coordinates, restore the old x and y, then animate over 200 ms.
                    if (transposed) {
                        layoutParams.setup(this.cellWidth, newCellHeight, this.widthGap, this.heightGap, false, newCountY);
                    } else {
                        layoutParams.setup(newCellWidth, this.cellHeight, this.widthGap, this.heightGap, false, newCountX);
                    }
                    layoutParams.lockedToGrid = lockedToGrid;
                    layoutParams.useTmpCoords = false;
                    int newX = layoutParams.x;
                    int newY = layoutParams.y;
                    layoutParams.setX(oldX);
                    layoutParams.setY(oldY);
                    ValueAnimator valueAnimator = AnimatorHelper.createValueAnimator(0.0f, 1.0f);
                    valueAnimator.setDuration(200);
                    valueAnimator.setInterpolator(new LinearInterpolator());
                    animators.put(layoutParams, valueAnimator);
                    valueAnimator.addUpdateListener(new CollapseUpdateListener(layoutParams, oldX, newX, oldY, newY, childAt));
                    valueAnimator.addListener(new LayoutParamsAnimatorListener(this, layoutParams, childAt));
                    valueAnimator.start();
                    // Occupancy is marked after the shift, so the chosen slot stays free.
                    markCellsAsOccupiedForView(childAt, this.occupied);
                    markCellsAsOccupiedForView(childAt, this.tempOccupied);
                }
            }
        }
    }
}
