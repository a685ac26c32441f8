package com.welrovan;

import android.graphics.PointF;
import android.graphics.Rect;

/**
 * Drop target callbacks. onDragOver also receives the drag point, and getDropTargetRect fills the
 * given Rect.
 */
public interface DragCallbacks {
    boolean canAcceptDrop(DragState dragState);

    boolean isDropEnabled();

    void onDragEnd(DragState dragState);

    void onDragEnter(DragState dragState);

    void onDragExit(DragState dragState);

    void onDragOver(DragState dragState, PointF point);

    void getDropTargetRect(Rect rect);

    void onDragStart(DragState dragState);
}
