package com.welrovan;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One labelled target of the drop target bar (info, edit, delete). It shows while a drag runs
 * and lights up while the dragged item is over it; it takes no drop unless a subclass does.
 */
public class ButtonDropTarget extends TextView implements DropTarget, DragCallbacks {
    /** Text colour while a dragged item hovers over the target. */
    public static final int HOVER_COLOR = 0xFFE53935;

    public SearchDropTargetBar searchDropTargetBar;
    public Launcher launcher;
    public boolean active;
    public int originalTextColor;

    public ButtonDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        launcher = Launcher.getLauncher(context);
        originalTextColor = getCurrentTextColor();
    }

    @Override
    public boolean acceptDrop(DragState dragState) {
        return false;
    }

    @Override
    public boolean isDropEnabled() {
        return active && getVisibility() == VISIBLE;
    }

    @Override
    public void onDragStart(DragController source, Object dragInfo) {
        active = true;
        setTextColor(originalTextColor);
    }

    @Override
    public void onDragEnd() {
        active = false;
        setTextColor(originalTextColor);
    }

    @Override
    public void onDragStart(DragState dragState) {
        setTextColor(HOVER_COLOR);
    }

    @Override
    public void onDrop(DragState dragState) {
    }

    @Override
    public void onDragEnter(DragState dragState, PointF velocity) {
    }

    @Override
    public void onDragExit(DragState dragState) {
        setTextColor(originalTextColor);
    }

    @Override
    public void onDragOver(DragState dragState) {
    }

    @Override
    public void onRectUpdate(Rect rect) {
        if (launcher != null && launcher.dragLayer != null) {
            launcher.dragLayer.getViewRect(this, rect);
        } else {
            getHitRect(rect);
        }
    }
}
