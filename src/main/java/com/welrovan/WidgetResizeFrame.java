/*
 * A drag frame around a desktop widget that resizes the widget by its edges. checkHit picks the
 * grabbed edges and snapshots the frame bounds. applyDrag clamps the pointer delta and stretches
 * the frame, then applyResize turns the accumulated pixel delta into whole-cell span changes and
 * asks the CellLayout to fit the widget. startMove resets the deltas from the current cell,
 * animateToCell fits the frame back around the host view, and updateWidgetSize reports the new
 * size in dp. checkHit must run before applyDrag, because clamping reads its snapshot and edge
 * flags.
 */
package com.welrovan;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.welrovan.gardelia.view.AnimatedUpdateListener;

import java.util.HashSet;

import tables.IntTables;

public final class WidgetResizeFrame extends DragOverlayView {
    /**
     * Static scratch rect shared by every frame; each updateWidgetSize call overwrites it.
     */
    public static final Rect TEMP_RECT = new Rect();
    /**
     * Zero or negative: how far the frame runs past the drag layer's bottom, set in animateToCell.
     */
    public int bottomOverflow;
    public CellLayout cellLayout;
    public int cellX;
    public int cellY;
    /**
     * Clamped pointer deltas in pixels since startMove, written by clampPosition.
     */
    public int dragDx;
    public int dragDy;
    /**
     * Pixel origin of the widget's starting cell (cell index times cell pitch), set in startMove
     * and read by applyResize.
     */
    public int dragLayerLeft;
    public int dragLayerTop;
    public DragLayer dragLayer;
    /**
     * Width of the touch band along each edge that grabs it; clamping also keeps the frame at
     * least twice this size on a dragged axis.
     */
    public int edgeThreshold;
    public LauncherKKWidgetHostView hostView;
    public ImageView leftHandle;
    public ImageView rightHandle;
    public ImageView topHandle;
    public ImageView bottomHandle;
    /**
     * Edges grabbed by the current touch, set by checkHit; where both are set, left wins over
     * right and top wins over bottom.
     */
    public boolean atLeftEdge;
    public boolean atRightEdge;
    public boolean atTopEdge;
    public boolean atBottomEdge;
    public int leftMargin;
    public int rightMargin;
    public int topMargin;
    public int bottomMargin;
    /**
     * Smallest span in cells that applyResize lets the widget shrink to.
     */
    public int minWidth;
    public int minHeight;
    /**
     * Pixels the frame extends beyond the host view on each side, before the margins are taken
     * off.
     */
    public int padding;
    public Launcher launcher;
    /**
     * Frame bounds captured by checkHit at touch time; drag math works from these, not from the
     * live layout params.
     */
    public int originLeft;
    public int originTop;
    public int measuredWidth;
    public int measuredHeight;
    /**
     * Direction of the span change passed to tryResizeItem, one value per axis: -1, 0 or 1.
     */
    public int[] offsetBuffer;
    /**
     * Scratch buffer holding the host view position, read back as drag layer coordinates.
     */
    public int[] positionBuffer;
    /**
     * Last direction from a non-animated pass, reused when applyResize runs animated.
     */
    public int[] savedOffset;
    /**
     * How far the frame starts above the drag layer's top; checkHit widens the top hit band by
     * this amount.
     */
    public int topOverflow;

    /**
     * Applies the padding preference, then reports the widget size for spanX by spanY in dp.
     * Preference 1 drops left and right padding, 2 drops top and bottom, 3 drops all, and other
     * values leave it as is. A non-numeric value throws, because parsing is outside the try.
     */
    public static void updateWidgetSize(LauncherKKWidgetHostView widget, Launcher launcher, int spanX, int spanY) {
        int[] values = IntTables.VALUES;
        int dPadding = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(launcher).getString("pref_desktop_widget_padding", "0"));
        switch (dPadding) {
            case 1:
                widget.setPadding(0, widget.getPaddingTop(), 0, widget.getPaddingBottom());
                break;
            case 2:
                widget.setPadding(widget.getPaddingLeft(), 0, widget.getPaddingRight(), 0);
                break;
            case 3:
                widget.setPadding(0, 0, 0, 0);
                break;
        }
        // TEMP_RECT is final and initialised, so r is always TEMP_RECT and the call below reads
        // what r.set writes.
        Rect r = TEMP_RECT == null ? new Rect() : TEMP_RECT;
        Rect cellPadding = Workspace.getCellMetrics(0, launcher);
        Rect gap = Workspace.getCellMetrics(1, launcher);
        float scale = launcher.getResources().getDisplayMetrics().density;
        // Each size is span × cell plus (span − 1) × gap, divided by density; e.g. the right value
        // with spanX 2, cellPadding.left 100 and cellPadding.right 10 at density 2 is (10 + 200) /
        // 2 = 105.
        int left = cellPadding.left;
        int top = cellPadding.top;
        int right = cellPadding.right;
        int bottom = cellPadding.bottom;
        // Sizes in dp: left and bottom from the second metrics, top and right from the first
        r.set((int) ((((spanX - 1) * gap.right) + (spanX * gap.left)) / scale), (int) (((bottom * (spanY - 1)) + (top * spanY)) / scale), (int) (((right * (spanX - 1)) + (left * spanX)) / scale), (int) ((((spanY - 1) * gap.bottom) + (spanY * gap.top)) / scale));
        try {
            // Any exception from the update is ignored.
            widget.onDragUpdate(null, TEMP_RECT.left, TEMP_RECT.top, TEMP_RECT.right, TEMP_RECT.bottom);
        } catch (Exception e) {
        }
    }

    @Override
    public final boolean checkHit(int x, int y) {
        // A touch grabs an edge within edgeThreshold of it. The top band moves down by topOverflow
        // and the bottom band moves up by a negative bottomOverflow. E.g. threshold 24, height 300
        // and bottomOverflow -10 make the bottom hit need y > 266.
        this.atLeftEdge = x < this.edgeThreshold;
        this.atRightEdge = x > getWidth() - this.edgeThreshold;
        this.atTopEdge = y < this.topOverflow + this.edgeThreshold;
        boolean atBottom = y > (getHeight() - this.edgeThreshold) + this.bottomOverflow;
        this.atBottomEdge = atBottom;
        boolean shouldStartDrag = this.atLeftEdge || this.atRightEdge || this.atTopEdge || atBottom;
        // The snapshot is taken on every call, hit or miss, and clampPosition and applyDrag
        // measure from it.
        this.originLeft = getLeft();
        this.originTop = getTop();
        this.measuredWidth = getMeasuredWidth();
        this.measuredHeight = getMeasuredHeight();
        // Only the grabbed handles stay visible while dragging; on a miss the handle alphas are
        // left as they were.
        if (shouldStartDrag) {
            this.leftHandle.setAlpha(this.atLeftEdge ? 1.0f : 0.0f);
            this.rightHandle.setAlpha(this.atRightEdge ? 1.0f : 0.0f);
            this.topHandle.setAlpha(this.atTopEdge ? 1.0f : 0.0f);
            this.bottomHandle.setAlpha(this.atBottomEdge ? 1.0f : 0.0f);
        }
        return shouldStartDrag;
    }

    @Override
    public final void refresh() {
        // An animated pass reapplies the saved direction and relays out even when no span changed.
        applyResize(true);
        requestLayout();
    }

    @Override
    public final void startMove() {
        CellLayout cellLayout = this.cellLayout;
        // Cell pitch includes the gap, so index × pitch is the cell's pixel origin; e.g. cellX 2,
        // width 150 and gap 10 give 320.
        int cellWidth = cellLayout.cellWidth + cellLayout.widthGap;
        int cellHeight = cellLayout.cellHeight + cellLayout.heightGap;
        this.dragLayerLeft = this.cellX * cellWidth;
        this.dragLayerTop = this.cellY * cellHeight;
        this.dragDx = 0;
        this.dragDy = 0;
        // Posted so that it runs after the current message finishes.
        post(new DelayedReceiverTask(this, 1));
    }

    @Override
    public final void animateToCell(boolean animate) {
        DragLayer.LayoutParams layoutParams = (DragLayer.LayoutParams) getLayoutParams();
        // Target size is the host view plus padding on both sides, minus the margins; e.g. host
        // width 300, padding 20 and margins 8 and 8 give 324.
        int calculatedWidth = (this.hostView.getWidth() + (this.padding * 2)) - this.leftMargin;
        int rightMargin = this.rightMargin;
        int newWidth = calculatedWidth - rightMargin;
        int calculatedHeight = (this.hostView.getHeight() + (this.padding * 2)) - this.topMargin;
        int bottomMargin = this.bottomMargin;
        int newHeight = calculatedHeight - bottomMargin;
        int[] coords = this.positionBuffer;
        coords[0] = this.hostView.getLeft();
        coords[1] = this.hostView.getTop();
        ShortcutAndWidgetContainer container = this.cellLayout.getShortcutsAndWidgets();
        DragLayer dragLayer = this.dragLayer;
        // coords goes in as the host's position in its container and is read afterwards as its
        // position in the drag layer.
        FeatureFlags.getDescendantScale(container, dragLayer, coords, false);
        int newX = (coords[0] - this.padding) + this.leftMargin;
        int newY = (coords[1] - this.padding) + this.topMargin;
        // A negative y means the frame starts above the layer; topOverflow keeps that distance so
        // the top handle stays reachable.
        if (newY < 0) {
            this.topOverflow = -newY;
        } else {
            this.topOverflow = 0;
        }
        int height = newY + newHeight;
        // bottomOverflow is stored negative, e.g. a frame ending at 1010 in a 1000 px layer gives
        // -10, which checkHit adds to move its bottom hit zone up.
        if (height > dragLayer.getHeight()) {
            this.bottomOverflow = -(height - dragLayer.getHeight());
        } else {
            this.bottomOverflow = 0;
        }
        ImageView imageView = this.bottomHandle;
        ImageView imageView2 = this.topHandle;
        ImageView imageView3 = this.rightHandle;
        ImageView imageView4 = this.leftHandle;
        // Without animation the params jump straight to the target and all four handles are shown.
        if (!animate) {
            layoutParams.width = newWidth;
            layoutParams.height = newHeight;
            layoutParams.x = newX;
            layoutParams.y = newY;
            imageView4.setAlpha(1.0f);
            imageView3.setAlpha(1.0f);
            imageView2.setAlpha(1.0f);
            imageView.setAlpha(1.0f);
            requestLayout();
            return;
        }
        // Animates width, height, x and y on the layout params object from their current values to
        // the targets, together with the handle fades, over 150 ms.
        PropertyValuesHolder[] holders = {PropertyValuesHolder.ofInt("width", layoutParams.width, newWidth), PropertyValuesHolder.ofInt("height", layoutParams.height, newHeight), PropertyValuesHolder.ofInt("x", layoutParams.x, newX), PropertyValuesHolder.ofInt("y", layoutParams.y, newY)};
        HashSet hashSet = AnimatorHelper.sets;
        final ObjectAnimator objectAnimator = new ObjectAnimator();
        objectAnimator.setTarget(layoutParams);
        objectAnimator.setValues(holders);
        objectAnimator.addListener(AnimatorHelper.listener);
        new AnimatorViewBinder(objectAnimator, this);
        AnimatorSet mixFactory = AnimatorHelper.createAnimatorSet();
        objectAnimator.addUpdateListener(new AnimatedUpdateListener(this, 8));
        mixFactory.playTogether(objectAnimator, AnimatorHelper.createObjectAnimator(imageView4, "alpha", 1.0f), AnimatorHelper.createObjectAnimator(imageView3, "alpha", 1.0f), AnimatorHelper.createObjectAnimator(imageView2, "alpha", 1.0f), AnimatorHelper.createObjectAnimator(imageView, "alpha", 1.0f));
        mixFactory.setDuration(150L);
        mixFactory.start();
    }

    @Override
    public final void clampPosition(int dx, int dy) {
        // Left edge: dx can't move the frame past the layer's left edge or shrink it below 2 ×
        // edgeThreshold; e.g. originLeft 40, width 200 and threshold 24 keep dx within -40..152.
        if (this.atLeftEdge) {
            this.dragDx = Math.max(-this.originLeft, dx);
            this.dragDx = Math.min(this.measuredWidth - (this.edgeThreshold * 2), this.dragDx);
        } else if (this.atRightEdge) {
            // Right edge: growth stops at the layer's right side, and shrinking stops at the same
            // 2 × threshold width.
            this.dragDx = Math.min(this.dragLayer.getWidth() - (this.originLeft + this.measuredWidth), dx);
            this.dragDx = Math.max((-this.measuredWidth) + (this.edgeThreshold * 2), this.dragDx);
        }
        // An axis with no grabbed edge keeps its previous delta, which is zero after startMove.
        if (this.atTopEdge) {
            this.dragDy = Math.max(-this.originTop, dy);
            this.dragDy = Math.min(this.measuredHeight - (this.edgeThreshold * 2), this.dragDy);
        } else if (this.atBottomEdge) {
            this.dragDy = Math.min(this.dragLayer.getHeight() - (this.originTop + this.measuredHeight), dy);
            this.dragDy = Math.max((-this.measuredHeight) + (this.edgeThreshold * 2), this.dragDy);
        }
    }

    @Override
    public final void applyDrag(int dx, int dy) {
        clampPosition(dx, dy);
        DragLayer.LayoutParams layoutParams = (DragLayer.LayoutParams) getLayoutParams();
        if (this.atLeftEdge) {
            // A left drag moves x and shrinks the width by the same amount, so the right side
            // stays put.
            layoutParams.x = this.originLeft + this.dragDx;
            layoutParams.width = this.measuredWidth - this.dragDx;
        } else if (this.atRightEdge) {
            layoutParams.width = this.measuredWidth + this.dragDx;
        }
        if (this.atTopEdge) {
            layoutParams.y = this.originTop + this.dragDy;
            layoutParams.height = this.measuredHeight - this.dragDy;
        } else if (this.atBottomEdge) {
            layoutParams.height = this.measuredHeight + this.dragDy;
        }
        // A non-animated pass changes cells only once the drag crosses a cell threshold.
        applyResize(false);
        requestLayout();
    }

    /**
     * Converts the pixel drag into cell steps and, when there are any, asks the CellLayout to
     * place the widget at the new span and cell.
     */
    public final void applyResize(boolean animate) {
        CellLayout cellLayout = this.cellLayout;
        int cellWidth = cellLayout.cellWidth + cellLayout.widthGap;
        int cellHeight = cellLayout.cellHeight + cellLayout.heightGap;
        int startLeft = this.dragDx + this.dragLayerLeft;
        int startTop = this.dragDy + this.dragLayerTop;
        // Offset in cells from the reference cell; e.g. pitch 160, dragDx -120 and cellX 0 give
        // -0.75, which passes the 0.66 test and rounds to -1.
        float leftOffset = (startLeft * 1.0f / cellWidth) - this.cellX;
        float topOffset = (startTop * 1.0f / cellHeight) - this.cellY;
        int countX = cellLayout.countX;
        int countY = cellLayout.countY;
        // A span only changes once the drag covers more than two thirds of a cell
        int hSpanDiff = Math.abs(leftOffset) > 0.66f ? Math.round(leftOffset) : 0;
        int vSpanDiff = Math.abs(topOffset) > 0.66f ? Math.round(topOffset) : 0;
        // An interactive drag below the threshold stops here, while an animated call goes on and
        // reapplies the saved offset.
        if (!animate && hSpanDiff == 0 && vSpanDiff == 0) {
            return;
        }
        LauncherKKWidgetHostView widgetView = this.hostView;
        CellLayout.LayoutParams currentLayoutParams = (CellLayout.LayoutParams) widgetView.getLayoutParams();
        int spanX = currentLayoutParams.spanX;
        int spanY = currentLayoutParams.spanY;
        // Starts from the temporary coords when the layout uses them, so each step builds on the
        // last tentative placement.
        int cellX = currentLayoutParams.useTmpCoords ? currentLayoutParams.tmpCellX : currentLayoutParams.cellX;
        int cellY = currentLayoutParams.useTmpCoords ? currentLayoutParams.tmpCellY : currentLayoutParams.cellY;
        int cellXInc;
        int hSpanDelta;
        // Left edge: cellX moves by the step and spanX by its negation, clamped so that cellX ≥ 0
        // and spanX ≥ minWidth. E.g. cellX 1, span 2, minWidth 1 and step -1 give cell 0 with span
        // 3.
        if (this.atLeftEdge) {
            cellXInc = Math.max(-cellX, hSpanDiff);
            cellXInc = Math.min(currentLayoutParams.spanX - this.minWidth, cellXInc);
            hSpanDiff = Math.min(cellX, hSpanDiff * -1);
            hSpanDiff = Math.max(-(currentLayoutParams.spanX - this.minWidth), hSpanDiff);
            hSpanDelta = -hSpanDiff;
        } else if (this.atRightEdge) {
            // Right edge: the span grows up to the last column of countX and shrinks down to
            // minWidth, and cellX stays.
            hSpanDiff = Math.min(countX - (cellX + spanX), hSpanDiff);
            hSpanDiff = Math.max(-(currentLayoutParams.spanX - this.minWidth), hSpanDiff);
            hSpanDelta = hSpanDiff;
            cellXInc = 0;
        } else {
            cellXInc = 0;
            hSpanDelta = 0;
        }
        int cellYInc;
        int vSpanDelta;
        // Top and bottom edges follow the same rules on the vertical axis, using countY and
        // minHeight.
        if (this.atTopEdge) {
            cellYInc = Math.max(-cellY, vSpanDiff);
            cellYInc = Math.min(currentLayoutParams.spanY - this.minHeight, cellYInc);
            vSpanDiff = Math.min(cellY, vSpanDiff * -1);
            vSpanDiff = Math.max(-(currentLayoutParams.spanY - this.minHeight), vSpanDiff);
            vSpanDelta = -vSpanDiff;
        } else if (this.atBottomEdge) {
            vSpanDiff = Math.min(countY - (cellY + spanY), vSpanDiff);
            vSpanDiff = Math.max(-(currentLayoutParams.spanY - this.minHeight), vSpanDiff);
            vSpanDelta = vSpanDiff;
            cellYInc = 0;
        } else {
            cellYInc = 0;
            vSpanDelta = 0;
        }
        int[] temp = this.offsetBuffer;
        temp[0] = 0;
        temp[1] = 0;
        // temp records the side that moved, -1 for left or top and 1 for right or bottom, for
        // tryResizeItem.
        if (this.atLeftEdge || this.atRightEdge) {
            spanX += hSpanDiff;
            cellX += cellXInc;
            if (hSpanDelta != 0) {
                temp[0] = this.atLeftEdge ? -1 : 1;
            }
        }
        if (this.atTopEdge || this.atBottomEdge) {
            spanY += vSpanDiff;
            cellY += cellYInc;
            if (vSpanDelta != 0) {
                temp[1] = this.atTopEdge ? -1 : 1;
            }
        }
        // Clamping can cancel a step, e.g. at the grid edge, and then an interactive pass stops
        // here.
        if (!animate && vSpanDelta == 0 && hSpanDelta == 0) {
            return;
        }
        int[] offset = this.savedOffset;
        // Animated passes reuse the last interactive direction, and interactive passes record
        // their own.
        if (animate) {
            temp[0] = offset[0];
            temp[1] = offset[1];
        } else {
            offset[0] = temp[0];
            offset[1] = temp[1];
        }
        boolean placed = this.cellLayout.tryResizeItem(cellX, cellY, spanX, spanY, this.hostView, temp, animate);
        Launcher launcher = this.launcher;
        // On success the new cell and spans go into the params, and cellX/cellY advance so the
        // next offset is measured from the new cell. On failure the launcher is flagged as blocked
        // and the params stay as they were.
        if (placed) {
            launcher.widgetResizeBlocked = false;
            currentLayoutParams.tmpCellX = cellX;
            currentLayoutParams.tmpCellY = cellY;
            currentLayoutParams.spanX = spanX;
            currentLayoutParams.spanY = spanY;
            this.cellY += vSpanDelta;
            this.cellX += hSpanDelta;
            if (!animate) {
                // Only interactive steps report the new size.
                updateWidgetSize(widgetView, launcher, spanX, spanY);
            }
        } else {
            launcher.widgetResizeBlocked = true;
        }
        widgetView.requestLayout();
    }

    public WidgetResizeFrame(Context context) {
        super(context);
    }
}
