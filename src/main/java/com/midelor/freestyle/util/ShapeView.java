package com.midelor.freestyle.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.freestyle2.AppGridAdapter;
import app.freestyle2.BaseItemAdapter;
import app.freestyle2.GridAdapter;
import app.freestyle2.Point2F;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Draws a free-style widget: the shape's background and one view per slot of its app grid, each
 * centred on the grid's point for that slot. A circle grid (AppGridAdapter) gives points as
 * pixel offsets from the centre, the shapes give fractions of the view. borderScale spreads the
 * slots out from the centre (1 = as given). The view is square.
 */
public class ShapeView extends FrameLayout {
    public static int classInit;
    public GridAdapter gridAdapter;
    public float borderScale = 1.0f;
    /** The installed apps (ShortcutInfo2) that the slots take their icons from. */
    public ArrayList items;
    final ImageView background;
    final HashMap<View, Integer> slots = new HashMap<>();

    public ShapeView(Context context) {
        this(context, null);
    }

    public ShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background = new ImageView(context);
        background.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(heightMeasureSpec);
        }
        int square = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        super.onMeasure(square, square);
    }

    /** A slot view without its own size (the circle grid's add placeholder) keeps its content's. */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (gridAdapter instanceof BaseItemAdapter && ((BaseItemAdapter) gridAdapter).widgetSize != w) {
            post(this::updateShape);
        }
    }

    /** Builds the slot views again from the grid. */
    public void updateShape() {
        removeAllViews();
        slots.clear();
        if (gridAdapter == null) {
            return;
        }
        if (gridAdapter instanceof BaseItemAdapter) {
            BaseItemAdapter adapter = (BaseItemAdapter) gridAdapter;
            if (getWidth() > 0) {
                adapter.widgetSize = getWidth();
            }
            if (items != null) {
                adapter.shortcuts = items;
            }
        }
        background.setVisibility(View.VISIBLE);
        gridAdapter.hideView(background);
        addView(background, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        for (int i = 0; i < gridAdapter.getItemCount(); i++) {
            View item = gridAdapter.getItem(i);
            if (item != null) {
                slots.put(item, i);
                addView(item);
            }
        }
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int w = right - left;
        int h = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Integer slot = slots.get(child);
            if (slot == null || gridAdapter == null) {
                child.layout(0, 0, w, h);
                continue;
            }
            Point2F p = gridAdapter.getCirclePoint(slot);
            float cx;
            float cy;
            if (gridAdapter instanceof AppGridAdapter) {
                cx = w / 2f + p.x;
                cy = h / 2f + p.y;
            } else {
                cx = p.x * w;
                cy = p.y * h;
            }
            cx = w / 2f + (cx - w / 2f) * borderScale;
            cy = h / 2f + (cy - h / 2f) * borderScale;
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            int l = (int) (cx - cw / 2f);
            int t = (int) (cy - ch / 2f);
            child.layout(l, t, l + cw, t + ch);
        }
    }
}
