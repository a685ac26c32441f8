package com.t.switchwidget.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A grid of the switches (four columns). While sortEnabled, a long-pressed cell follows the finger
 * and is dropped where it is released, which reorders items; the cells wobble while sorting.
 * editing marks the grid whose cells the user is choosing.
 */
public class DraggableGridView extends ViewGroup implements View.OnLongClickListener {
    public static final int COLUMNS = 4;
    /** The index of the cell being dragged, -1 when none. */
    public static int dragState = -1;
    /** The names of the switches in the cells, in order. */
    public final ArrayList<Object> items = new ArrayList<>();
    public boolean sortEnabled;
    public boolean editing;
    public boolean wobbling;

    public DraggableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A small back-and-forth turn, repeated, for the cells while they can be moved. */
    public static RotateAnimation createWobbleAnimation() {
        RotateAnimation animation = new RotateAnimation(-2f, 2f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(120);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }

    public void notifyAnimationStarted() {
        wobbling = true;
    }

    /** Adds a cell for one item. */
    public void addItem(Object item, View cell) {
        items.add(item);
        cell.setOnLongClickListener(this);
        addView(cell);
    }

    @Override
    public boolean onLongClick(View v) {
        if (!sortEnabled) {
            return false;
        }
        dragState = indexOfChild(v);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragState >= 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragState < 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            int target = cellAt(event.getX(), event.getY());
            if (target >= 0 && target != dragState) {
                Collections.swap(items, dragState, target);
                View dragged = getChildAt(dragState);
                View other = getChildAt(target);
                removeView(dragged);
                addView(dragged, Math.min(target, getChildCount()));
                removeView(other);
                addView(other, dragState);
            }
            dragState = -1;
            requestLayout();
        }
        return true;
    }

    private int cellAt(float x, float y) {
        if (getWidth() == 0 || getChildCount() == 0) {
            return -1;
        }
        int cellWidth = getWidth() / COLUMNS;
        int cellHeight = getChildAt(0).getMeasuredHeight();
        int index = (int) (y / Math.max(1, cellHeight)) * COLUMNS + (int) (x / Math.max(1, cellWidth));
        return index < getChildCount() ? index : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = width / COLUMNS;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        setMeasuredDimension(width, rows * cell);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = (r - l) / COLUMNS;
        for (int i = 0; i < getChildCount(); i++) {
            int x = (i % COLUMNS) * cell;
            int y = (i / COLUMNS) * cell;
            getChildAt(i).layout(x, y, x + cell, y + cell);
        }
    }
}
