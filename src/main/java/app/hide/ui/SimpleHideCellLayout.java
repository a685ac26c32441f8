/*
 * A fixed grid ViewGroup that puts each child in the cell named by the row and column in its
 * SimpleHideCellLayout$LayoutParams. onMeasure sizes every child to its cell minus margins and
 * writes its pixel offset into those params. onLayout then places the children at those offsets,
 * shifted horizontally so the grid is centred. The public cell size, gap, row and column fields
 * are read on every pass, so they must be set before layout. As an ItemStateSource it always
 * reports state 0 and resets by removing all children.
 */
package app.hide.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.ItemStateSource;
import com.t.launcher.hide.SimpleHideAppsView;
import com.t.launcher.hide.SimpleHideCellLayout$LayoutParams;

public final class SimpleHideCellLayout extends ViewGroup implements ItemStateSource {
    public int cellHeight;
    public int cellWidth;
    public int columns;
    public int rows;

    public int verticalGap;
    public int horizontalGap;
    public SimpleHideAppsView appsView;

    public SimpleHideCellLayout(Context context) {
        super(context);


    }

    @Override
    public final void reset() {
        this.removeAllViewsInLayout();
    }

    @Override
    public final int getState() {
        return 0;
    }

    /**
     * Returning false for other params makes ViewGroup convert them through
     * generateLayoutParams(ViewGroup.LayoutParams) when a child is added, so onMeasure's cast
     * holds.
     */
    public final boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof SimpleHideCellLayout$LayoutParams;
    }

    public final ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new SimpleHideCellLayout$LayoutParams(this.getContext(), attrs);
    }

    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int paddingLeft = this.getPaddingLeft();
        // Width taken by the grid plus padding, with one fewer gap than columns. Example: 4
        // columns, cellWidth 100, gap 10, padding 8 and 8 gives 440 + 16 - 10 = 446; a measured
        // width of 500 gives offsetX 27. A grid wider than the view gives a negative offset.
        int usedWidth = (this.cellWidth + this.horizontalGap) * this.columns + (paddingLeft + this.getPaddingRight()) - this.horizontalGap;
        int offsetX = (this.getMeasuredWidth() - usedWidth) / 2;
        int childCount = this.getChildCount();

        for(int index = 0; index < childCount; ++index) {
            View child = this.getChildAt(index);
            // 8 is View.GONE. Gone children are skipped here but are still measured in onMeasure.
            if (child.getVisibility() != 8) {
                SimpleHideCellLayout$LayoutParams lp = (SimpleHideCellLayout$LayoutParams)child.getLayoutParams();
                int childLeft = offsetX + lp.x;
                int childTop = lp.y;
                child.layout(childLeft, childTop, childLeft + lp.width, childTop + lp.height);
            }
        }

    }

    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Mode 0 is UNSPECIFIED. The grid needs a bounding size in both directions.
        if (widthMode == 0 || heightMode == 0) {
            throw new RuntimeException("SimpleCellLayout cannot have UNSPECIFIED dimensions");
        } else {
            int paddingLeft = this.getPaddingLeft();
            int paddingRight = this.getPaddingRight();
            int paddingTop = this.getPaddingTop();
            int paddingBottom = this.getPaddingBottom();
            int vGap = this.verticalGap;
            int cellH = this.cellHeight;
            int hGap = this.horizontalGap;
            int cellW = this.cellWidth;
            int measuredWidth = widthSize;
            int measuredHeight = heightSize;
            // Integer.MIN_VALUE is AT_MOST. The size is then taken from the grid itself and the
            // given limit is not applied; EXACTLY keeps the given size. Example: 2 rows,
            // cellHeight 120, vGap 6, padding 10 and 10 gives 20 + 240 + 6 = 266.
            if (widthMode == Integer.MIN_VALUE) {
                int columnCount = this.columns;
                measuredWidth = paddingLeft + paddingRight + columnCount * cellW + (columnCount - 1) * hGap;
                int rowCount = this.rows;
                measuredHeight = paddingTop + paddingBottom + rowCount * cellH + (rowCount - 1) * vGap;
            }

            int childCount = this.getChildCount();

            for(int index = 0; index < childCount; ++index) {
                View child = this.getChildAt(index);
                SimpleHideCellLayout$LayoutParams lp = (SimpleHideCellLayout$LayoutParams)child.getLayoutParams();
                // Each child fills its cell minus its margins. lp.x and lp.y are set only here and
                // read in onLayout, so measure must precede layout. Example: column 2, cellWidth
                // 100, gap 10, leftMargin 5, paddingLeft 8 gives x = 233.
                lp.width = cellW - lp.leftMargin - lp.rightMargin;
                lp.height = cellH - lp.topMargin - lp.bottomMargin;
                lp.x = (cellW + hGap) * lp.column + lp.leftMargin + paddingLeft;
                lp.y = (cellH + vGap) * lp.row + lp.topMargin + paddingTop;
                // 1073741824 is EXACTLY, so each child is forced to its cell size whatever it asks
                // for.
                int childWidthSpec = MeasureSpec.makeMeasureSpec(lp.width, 1073741824);
                int childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, 1073741824);
                child.measure(childWidthSpec, childHeightSpec);
            }

            this.setMeasuredDimension(measuredWidth, measuredHeight);
        }
    }

    public final void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // After normal focus handling, asks for the focused child's drawing bounds to be brought
        // on screen; a null child skips this.
        if (child != null) {
            Rect rect = new Rect();
            child.getDrawingRect(rect);
            this.requestRectangleOnScreen(rect);
        }

    }

    public final ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return new SimpleHideCellLayout$LayoutParams(params);
    }
}
