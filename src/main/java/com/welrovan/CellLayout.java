package com.welrovan;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One page of the grid: countX by countY cells of cellWidth x cellHeight with widthGap/heightGap
 * between them. The items live in a ShortcutAndWidgetContainer (the first child); occupied marks
 * the cells that items cover, so that vacant cells and drop targets can be found.
 */
public class CellLayout extends ViewGroup {
    public int countX = 4;
    public int countY = 4;
    public int cellWidth;
    public int cellHeight;
    public int widthGap;
    public int heightGap;
    public int originalWidthGap;
    public int originalHeightGap;
    /** Set by a folder: the page is measured to these sizes instead of its parent's. */
    public int fixedWidth = -1;
    public int fixedHeight = -1;
    public boolean[][] occupied;
    public boolean[][] tempOccupied;
    public ShortcutAndWidgetContainer shortcutsAndWidgets;
    /** The same container, under the name some callers read. */
    public ShortcutAndWidgetContainer container;
    /** The same container again: its enabled flag marks the items of a dock page. */
    public ShortcutAndWidgetContainer gridSpec;
    public long screenId = -1;
    public long pageId;
    public int containerType;
    public boolean isHotseat;
    /** The page's state: folderMode when it shows a folder's items. */
    public final CellState cellState = new CellState();
    /** The drop rings of folder icons (FolderRingAnimator) this page shows while an item is dragged over them. */
    public final java.util.ArrayList folderRings = new java.util.ArrayList();
    public boolean isDragOverlapping;
    public boolean isHighlighted;
    /** The icon of this page shown pressed (BubbleTextView with a press snapshot), or null. */
    public BubbleTextView pressedIcon;
    public int textColor;
    public float backgroundAlpha;
    /** Fades the page's drag-over look in (background alpha 0 to 1) while an item hovers over it. */
    public final ValueAnimator dragHighlight = ValueAnimator.ofFloat(0f, 1f);
    public final ArrayList pendingReorder = new ArrayList();
    public final ArrayList previewLayouts = new ArrayList();
    /** Running item animations by LayoutParams; animators and pendingAnimations are one map. */
    public final HashMap<LayoutParams, Animator> animators = new HashMap<>();
    public final HashMap<LayoutParams, Animator> pendingAnimations = animators;
    public final Rect[] dragOutlineRects = new Rect[4];
    public final float[] dragOutlineAlphas = new float[4];
    /** The cell a touch went down on: its view (null if empty) and position. */
    public final CellInfo2 cellInfo = new CellInfo2();
    public final int[] tmpPoint = new int[2];

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        setClipToPadding(false);
        for (int i = 0; i < dragOutlineRects.length; i++) {
            dragOutlineRects[i] = new Rect(-1, -1, -1, -1);
        }
        occupied = new boolean[countX][countY];
        tempOccupied = new boolean[countX][countY];
        shortcutsAndWidgets = new ShortcutAndWidgetContainer(context);
        container = shortcutsAndWidgets;
        gridSpec = shortcutsAndWidgets;
        addView(shortcutsAndWidgets);
        dragHighlight.addUpdateListener(a -> setBackgroundAlpha((Float) a.getAnimatedValue()));
    }

    public ShortcutAndWidgetContainer getShortcutsAndWidgets() {
        return shortcutsAndWidgets;
    }

    public ShortcutAndWidgetContainer getShortcutContainer() {
        return shortcutsAndWidgets;
    }

    public ViewGroup getChildrenLayout() {
        return shortcutsAndWidgets;
    }

    public CellInfo2 getCellInfo() {
        return cellInfo;
    }

    /** The width the parent offered the page at its last measure (a drawer page sizes itself from it). */
    public int pageWidth;
    /** The column count, under the name the drawer's grid page reads. */
    public int spanCount = countX;

    /** The view that holds the page's items. */
    public ViewGroup getContainer() {
        return shortcutsAndWidgets;
    }

    /** How many pages the layout's items take: one. */
    public int getPageCount() {
        return 1;
    }

    /** Measures the page to width x height px from now on (0 or less: as its parent says). */
    public void updateSize(int width, int height) {
        fixedWidth = width;
        fixedHeight = height;
    }

    public void setGridSize(int x, int y) {
        countX = x;
        spanCount = x;
        countY = y;
        occupied = new boolean[countX][countY];
        tempOccupied = new boolean[countX][countY];
        for (int i = 0; i < shortcutsAndWidgets.getChildCount(); i++) {
            markCellsAsOccupiedForView(shortcutsAndWidgets.getChildAt(i), occupied);
        }
        // The items too are measured and laid out again, on the new cells.
        shortcutsAndWidgets.requestLayout();
    }

    public void setCellDimensions(int width, int height) {
        cellWidth = width;
        cellHeight = height;
        shortcutsAndWidgets.setupGrid(cellWidth, cellHeight, widthGap, heightGap, countX);
        requestLayout();
    }

    /**
     * Adds child at its LayoutParams' cell if that cell range is inside the grid. index is the
     * position among the items (-1 last), childId becomes the view's id; markCells marks the cells
     * occupied. Returns false when the cell is off the grid.
     */
    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams params, boolean markCells) {
        if (params.cellX < 0 || params.cellX > countX - 1 || params.cellY < 0 || params.cellY > countY - 1) {
            return false;
        }
        if (params.spanX < 0) {
            params.spanX = countX;
        }
        if (params.spanY < 0) {
            params.spanY = countY;
        }
        child.setId(childId);
        shortcutsAndWidgets.addView(child, index, params);
        if (markCells) {
            markCellsAsOccupiedForView(child, occupied);
        }
        return true;
    }

    /** Removes all items and clears the occupied cells. */
    public void removeAllViewsOnPage() {
        clearOccupiedCells();
        shortcutsAndWidgets.removeAllViews();
        setLayerType(LAYER_TYPE_NONE, null);
    }

    public void reset() {
        removeAllViewsOnPage();
    }

    public void clearPage() {
        removeAllViewsOnPage();
    }

    public void clearOccupiedCells() {
        for (int x = 0; x < countX; x++) {
            for (int y = 0; y < countY; y++) {
                occupied[x][y] = false;
            }
        }
    }

    /** An item is taken off the page's items (its cells become free); other views go the usual way. */
    @Override
    public void removeView(View view) {
        if (view != null && view.getParent() == shortcutsAndWidgets) {
            removeViewInLayout(view);
        } else {
            super.removeView(view);
        }
    }

    /** Empties the page: its items go, the container that holds them stays. */
    @Override
    public void removeAllViews() {
        clearOccupiedCells();
        shortcutsAndWidgets.removeAllViews();
    }

    public void removeViewInLayout(View view) {
        markCellsAsUnoccupiedForView(view);
        shortcutsAndWidgets.removeView(view);
    }

    public void markCellsAsOccupiedForView(View view, boolean[][] cells) {
        if (view == null || view.getParent() != shortcutsAndWidgets
                || !(view.getLayoutParams() instanceof LayoutParams)) {
            return;
        }
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        markCellsForView(lp.cellX, lp.cellY, lp.spanX, lp.spanY, cells, true);
    }

    public void markCellsAsUnoccupiedForView(View view) {
        if (view == null || view.getParent() != shortcutsAndWidgets
                || !(view.getLayoutParams() instanceof LayoutParams)) {
            return;
        }
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        markCellsForView(lp.cellX, lp.cellY, lp.spanX, lp.spanY, occupied, false);
    }

    public void markCellsForView(int cellX, int cellY, int spanX, int spanY, boolean[][] cells, boolean value) {
        if (cellX < 0 || cellY < 0) {
            return;
        }
        for (int x = cellX; x < cellX + spanX && x < countX; x++) {
            for (int y = cellY; y < cellY + spanY && y < countY; y++) {
                cells[x][y] = value;
            }
        }
    }

    /** Whether spanX x spanY free cells are anywhere on the page; their first cell goes into cell when given. */
    public boolean isSpaceFree(int spanX, int spanY, int[] cell) {
        return findCellForSpan(spanX, spanY, cell == null ? new int[2] : cell);
    }

    public boolean isRegionVacant(int cellX, int cellY, int spanX, int spanY, boolean[][] cells) {
        if (cellX < 0 || cellY < 0 || cellX + spanX > countX || cellY + spanY > countY) {
            return false;
        }
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (cells[x][y]) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean isOccupied(int x, int y) {
        return x >= 0 && y >= 0 && x < countX && y < countY && occupied[x][y];
    }

    /** Finds the first free square of span x span cells, row by row. */
    public boolean findVacantCell(int span, int[] cellXY) {
        return findVacantCell(cellXY, span, countX, countY, occupied);
    }

    public boolean findCellForSpan(int spanX, int spanY, int[] cellXY) {
        for (int y = 0; y + spanY <= countY; y++) {
            for (int x = 0; x + spanX <= countX; x++) {
                if (isRegionVacant(x, y, spanX, spanY, occupied)) {
                    cellXY[0] = x;
                    cellXY[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    /** Finds the first free span x span square in an xCount x yCount grid, row by row. */
    public static boolean findVacantCell(int[] vacant, int span, int xCount, int yCount, boolean[][] occupied) {
        for (int y = 0; y + span <= yCount; y++) {
            for (int x = 0; x + span <= xCount; x++) {
                boolean available = true;
                for (int i = x; i < x + span && available; i++) {
                    for (int j = y; j < y + span; j++) {
                        if (occupied[i][j]) {
                            available = false;
                            break;
                        }
                    }
                }
                if (available) {
                    vacant[0] = x;
                    vacant[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    /** Top-left pixel of cell (cellX, cellY) in this layout. */
    public void cellToPoint(int cellX, int cellY, int[] result) {
        result[0] = getPaddingLeft() + cellX * (cellWidth + widthGap);
        result[1] = getPaddingTop() + cellY * (cellHeight + heightGap);
    }

    /** The cell under pixel (x, y) of this layout, clamped to the grid. */
    public void pointToCell(int x, int y, int[] result) {
        int stepX = Math.max(1, cellWidth + widthGap);
        int stepY = Math.max(1, cellHeight + heightGap);
        result[0] = Math.max(0, Math.min(countX - 1, (x - getPaddingLeft()) / stepX));
        result[1] = Math.max(0, Math.min(countY - 1, (y - getPaddingTop()) / stepY));
    }

    /**
     * The vacant (if vacantOnly, else any) spanX x spanY area whose centre is nearest to pixel
     * (pixelX, pixelY); ignoreView's own cells count as free. Returns result, or {-1, -1}.
     */
    public int[] findNearestArea(int pixelX, int pixelY, int spanX, int spanY, View ignoreView,
            boolean vacantOnly, int[] result) {
        if (ignoreView != null) {
            markCellsAsUnoccupiedForView(ignoreView);
        }
        if (result == null) {
            result = new int[2];
        }
        double best = Double.MAX_VALUE;
        result[0] = -1;
        result[1] = -1;
        for (int y = 0; y + spanY <= countY; y++) {
            for (int x = 0; x + spanX <= countX; x++) {
                if (vacantOnly && !isRegionVacant(x, y, spanX, spanY, occupied)) {
                    continue;
                }
                cellToPoint(x, y, tmpPoint);
                int centerX = tmpPoint[0] + (spanX * cellWidth + (spanX - 1) * widthGap) / 2;
                int centerY = tmpPoint[1] + (spanY * cellHeight + (spanY - 1) * heightGap) / 2;
                double distance = Math.hypot(centerX - pixelX, centerY - pixelY);
                if (distance < best) {
                    best = distance;
                    result[0] = x;
                    result[1] = y;
                }
            }
        }
        if (ignoreView != null) {
            markCellsAsOccupiedForView(ignoreView, occupied);
        }
        return result;
    }

    /** Moves or resizes view to the given cells if they are free (its own cells excepted). */
    public boolean tryResizeItem(int cellX, int cellY, int spanX, int spanY, View view, int[] result, boolean animate) {
        markCellsAsUnoccupiedForView(view);
        boolean free = isRegionVacant(cellX, cellY, spanX, spanY, occupied);
        if (free) {
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            lp.cellX = cellX;
            lp.cellY = cellY;
            lp.spanX = spanX;
            lp.spanY = spanY;
            if (result != null) {
                result[0] = cellX;
                result[1] = cellY;
            }
            view.requestLayout();
        }
        markCellsAsOccupiedForView(view, occupied);
        return free;
    }

    /**
     * Whether a widget being resized (view) can take spanX x spanY cells at cellX, cellY: those
     * cells must be free, its own cells excepted. direction says which way the resize grows;
     * commit: the drag ended, so the cells are marked for the new size (the caller sets it).
     */
    public boolean createAreaForResize(int cellX, int cellY, int spanX, int spanY, View view, int[] direction, boolean commit) {
        markCellsAsUnoccupiedForView(view);
        boolean free = isRegionVacant(cellX, cellY, spanX, spanY, occupied);
        if (free && commit) {
            markCellsForView(cellX, cellY, spanX, spanY, occupied, true);
        } else {
            markCellsAsOccupiedForView(view, occupied);
        }
        return free;
    }

    public void highlightCell(int x, int y) {
        pointToCell(x, y, tmpPoint);
        cellInfo.cellX = tmpPoint[0];
        cellInfo.cellY = tmpPoint[1];
        cellInfo.view = shortcutsAndWidgets.getChildAt(tmpPoint[0], tmpPoint[1]);
        isHighlighted = true;
        invalidate();
    }

    public void onDragExit() {
        isDragOverlapping = false;
        isHighlighted = false;
        invalidate();
    }

    public void setBackgroundAlpha(float alpha) {
        if (backgroundAlpha != alpha) {
            backgroundAlpha = alpha;
            invalidate();
        }
    }

    /**
     * A drop that ended on this page did not place item: its span is fitted to this page (at
     * least its minimum span, at most the grid), so that callers can check the page has room for
     * it; the page drops its drag highlight.
     */
    public void onItemDropped(ItemInfo2 item) {
        item.spanX = Math.min(countX, Math.max(item.spanX, item.minSpanX));
        item.spanY = Math.min(countY, Math.max(item.spanY, item.minSpanY));
        onDragExit();
    }

    @Override
    public void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        super.setChildrenDrawnWithCacheEnabled(enabled);
    }

    @Override
    public void setChildrenDrawingCacheEnabled(boolean enabled) {
        super.setChildrenDrawingCacheEnabled(enabled);
    }

    public void invalidateIcon(View icon) {
        if (icon != null) {
            icon.invalidate();
        }
    }

    public void enableHardwareLayers(boolean enable) {
        setLayerType(enable ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE, null);
    }

    public void setHardwareLayer(boolean enable) {
        enableHardwareLayers(enable);
    }

    public int getDesiredWidth() {
        return getPaddingLeft() + getPaddingRight() + countX * cellWidth + Math.max(countX - 1, 0) * widthGap;
    }

    public int getDesiredHeight() {
        return getPaddingTop() + getPaddingBottom() + countY * cellHeight + Math.max(countY - 1, 0) * heightGap;
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
        if (ev.getActionMasked() == android.view.MotionEvent.ACTION_DOWN) {
            int x = (int) ev.getX() + getScrollX();
            int y = (int) ev.getY() + getScrollY();
            pointToCell(x, y, tmpPoint);
            cellInfo.cellX = tmpPoint[0];
            cellInfo.cellY = tmpPoint[1];
            cellInfo.spanX = 1;
            cellInfo.spanY = 1;
            cellInfo.screenId = screenId;
            cellInfo.view = shortcutsAndWidgets.getChildAt(tmpPoint[0], tmpPoint[1]);
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        pageWidth = MeasureSpec.getSize(widthMeasureSpec);
        int width = fixedWidth > 0 ? fixedWidth : MeasureSpec.getSize(widthMeasureSpec);
        int height = fixedHeight > 0 ? fixedHeight : MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED && fixedWidth <= 0) {
            width = getDesiredWidth();
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED && fixedHeight <= 0) {
            height = getDesiredHeight();
        }
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        if (countX > 0 && (fixedWidth > 0 || MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED)) {
            cellWidth = Math.max(0, (innerWidth - (countX - 1) * widthGap) / countX);
        }
        if (countY > 0 && (fixedHeight > 0 || MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED)) {
            cellHeight = Math.max(0, (innerHeight - (countY - 1) * heightGap) / countY);
        }
        shortcutsAndWidgets.setupGrid(cellWidth, cellHeight, widthGap, heightGap, countX);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(Math.max(0, innerWidth), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, innerHeight), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    /** Where an item sits: its cell and span, and the pixel frame that setup() derives from them. */
    public static final class CellState {
        public boolean folderMode;
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        public int tmpCellX;
        public int tmpCellY;
        public boolean useTmpCoords;
        /** Set when the view's move animation ended: it is laid out at its cell again. */
        public boolean needsLayout;
        public int spanX = 1;
        public int spanY = 1;
        public boolean lockedToGrid = true;
        /** When set, x and y are left as they are instead of derived from the cell. */
        public boolean customPosition;
        public int x;
        public int y;

        public LayoutParams(int cellX, int cellY, int spanX, int spanY) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.spanX = spanX;
            this.spanY = spanY;
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /** Computes the pixel frame from the cell (mirrored when invert) in a grid of colCount columns. */
        public void setup(int cellWidth, int cellHeight, int widthGap, int heightGap, boolean invert, int colCount) {
            if (lockedToGrid) {
                int myCellX = useTmpCoords ? tmpCellX : cellX;
                int myCellY = useTmpCoords ? tmpCellY : cellY;
                if (invert) {
                    myCellX = colCount - myCellX - spanX;
                }
                width = spanX * cellWidth + (spanX - 1) * widthGap - leftMargin - rightMargin;
                height = spanY * cellHeight + (spanY - 1) * heightGap - topMargin - bottomMargin;
                if (!customPosition) {
                    x = myCellX * (cellWidth + widthGap) + leftMargin;
                    y = myCellY * (cellHeight + heightGap) + topMargin;
                }
            }
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getX() {
            return x;
        }

        public void setY(int y) {
            this.y = y;
        }

        public int getY() {
            return y;
        }

        @Override
        public String toString() {
            return "(" + cellX + ", " + cellY + ")";
        }
    }
}
