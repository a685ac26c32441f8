package com.t.launcher.hide;

import app.media.picker.PhotoPickerHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * LayoutParams for Hide and Select
 */
public class SimpleHideCellLayout$LayoutParams extends ViewGroup.MarginLayoutParams {
    /**
     * The column to which the view should be attached to, starts from 0
     */
    public int column;

    /**
     * The row to which the view should be attached to, starts from 0
     */
    public int row;

    public int spanX;

    public int spanY;

    /**
     * Where the view is placed, in pixels; set when the layout measures it
     */
    public int x;

    public int y;

    /**
     * Built from XML attributes; column and row start at 0 unless set afterwards.
     */
    public SimpleHideCellLayout$LayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public SimpleHideCellLayout$LayoutParams(ViewGroup.LayoutParams lp) {
        super(lp);
    }

    /**
     * Constructs a new LayoutParams. The position is (0,0) by default.
     *
     * @param w the desired width
     * @param h the desired height
     */
    public SimpleHideCellLayout$LayoutParams(int w, int h) {
        // column, row, spanX and spanY all start at 0.
        super(w, h);
    }

    @Override
    public final String toString() {
        // Writes "(" and the column, then hands the row and ")" to the helper.
        return PhotoPickerHelper.appendIntToBuilder(new StringBuilder("(").append(column).append(", "), row, ")");
    }
}
