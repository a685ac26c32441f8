package com.welrovan;

import android.graphics.PointF;
import android.graphics.Rect;

/**
 * Drop target callbacks: onDragStart when a drag enters the target, onDragOver while it moves over
 * it, onDragExit when it leaves and onDrop when it is dropped there; onDragEnter receives the
 * velocity of a drag flung onto it, and onRectUpdate fills the given Rect with the target's area.
 */
public interface DragCallbacks {
    boolean acceptDrop(DragState dragState);

    boolean isDropEnabled();

    void onDrop(DragState dragState);

    void onDragEnter(DragState dragState, PointF velocity);

    void onDragExit(DragState dragState);

    void onDragOver(DragState dragState);

    void onRectUpdate(Rect rect);

    void onDragStart(DragState dragState);
}
