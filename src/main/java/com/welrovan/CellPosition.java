package com.welrovan;

import android.graphics.PointF;

/** A cell of a grid by its centre point, to sort cells by distance from a touch (AppComparator 0). */
public final class CellPosition {
    public final PointF point;

    public CellPosition(PointF point) {
        this.point = point;
    }
}
