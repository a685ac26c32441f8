/*
 * Lays children out in a grid of equal cells, filled row by row with `columns` cells per row.
 * onMeasure sets the cell size from the largest child plus margins or, for an exact dimension,
 * from the available space divided by columns or rows. It then remeasures every child to fill its
 * cell. onLayout reuses the cellWidth and cellHeight that onMeasure left, so measuring must come
 * first.
 */
package com.lib.jalraro.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * This is a implement of grid view.
 */
public class GridView extends ViewGroup {
    /**
     * columns decides where rows wrap during layout. rows only divides an exact height and
     * multiplies the wrap-content height, so children beyond rows × columns are still placed in
     * further rows.
     */
    public int columns = 5;
    public int rows = 2;

    public int cellWidth;
    public int cellHeight;

    public GridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final LayoutParams generateDefaultLayoutParams() {
        return new MyLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public final LayoutParams generateLayoutParams(LayoutParams p) {
        return new MyLayoutParams(p);
    }

    /**
     * These overrides hand out MyLayoutParams, which the margin reads and casts in onMeasure and
     * onLayout depend on.
     */
    @Override
    public final LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MyLayoutParams(getContext(), attrs);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        int paddingLeft = getPaddingStart();
        int paddingTop = getPaddingTop();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            MyLayoutParams lp = (MyLayoutParams) child.getLayoutParams();
            // After every `columns` children, x returns to the start padding and y moves down one
            // cell. With 5 columns, child 7 lands in row 1, column 2, at left = paddingStart +
            // 2·cellWidth + leftMargin.
            if (i != 0 && i % columns == 0) {
                paddingLeft = getPaddingStart();
                paddingTop += cellHeight;
            }

            int left = paddingLeft + lp.leftMargin;
            int top = paddingTop + lp.topMargin;
            paddingLeft += cellWidth;

            // Each child keeps its own measured size, which onMeasure set to the cell size minus
            // its margins.
            child.layout(left, top, left + cw, top + ch);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        int maxWidth = 0;
        int maxHeight = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            // The first pass measures children against the parent's own specs to find their
            // natural sizes.
            measureChildWithMargins(v, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            int cw = v.getMeasuredWidth(), ch = v.getMeasuredHeight();
            MyLayoutParams lp = (MyLayoutParams) v.getLayoutParams();

            cellWidth = Math.max(cellWidth, cw + lp.leftMargin + lp.rightMargin);
            cellHeight = Math.max(cellHeight, ch + lp.topMargin + lp.bottomMargin);

            int tempWidth = cw + lp.leftMargin + lp.rightMargin;
            int tempHeight = ch + lp.topMargin + lp.bottomMargin;
            maxWidth = Math.max(maxWidth, tempWidth);
            maxHeight = Math.max(maxHeight, tempHeight);
        }

        int widthPaddings = getPaddingStart() + getPaddingEnd();
        int heightPaddings = getPaddingTop() + getPaddingBottom();

        if (modeWidth == MeasureSpec.EXACTLY) {
            // An exact width splits the space left after padding evenly, e.g. (500 − 20) / 5 = 96
            // per cell. The division truncates, so any remainder is left unused.
            cellWidth = (sizeWidth - widthPaddings) / columns;
        }

        if (modeHeight == MeasureSpec.EXACTLY) {
            cellHeight = (sizeHeight - heightPaddings) / rows;
        }

        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            MyLayoutParams lp = (MyLayoutParams) childView.getLayoutParams();

            // The second pass forces each child to exactly its cell size minus its margins.
            int childW = cellWidth - lp.leftMargin - lp.rightMargin;
            int childH = cellHeight - lp.topMargin - lp.bottomMargin;

            int sw = MeasureSpec.makeMeasureSpec(childW, MeasureSpec.EXACTLY);
            int sh = MeasureSpec.makeMeasureSpec(childH, MeasureSpec.EXACTLY);
            childView.measure(sw, sh);
        }

        // Without an exact size, the grid asks for the largest child footprint times columns or
        // rows, plus padding. For example, a widest footprint of 60 with 5 columns gives 300 plus
        // padding.
        int desiredWidth = maxWidth * columns + widthPaddings;
        int desiredHeight = maxHeight * rows + heightPaddings;

        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : desiredWidth,
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : desiredHeight);
    }


    /**
     * Plain margin params; this subclass exists so the grid can create and cast to its own type.
     */
    public static class MyLayoutParams extends MarginLayoutParams {
        public MyLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public MyLayoutParams(int width, int height) {
            super(width, height);
        }

        public MyLayoutParams(LayoutParams source) {
            super(source);
        }
    }
}
