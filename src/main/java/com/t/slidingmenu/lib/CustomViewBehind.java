package com.t.slidingmenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the menu behind the sliding content. mode 0 puts the menu on the left, 1 on the right.
 * The menu is the view's width less widthOffset; it follows the content at scrollScale of its
 * speed. marginSize is how far from the edge a drag may start to open it.
 */
public class CustomViewBehind extends ViewGroup {
    public int mode;
    public int marginSize;
    public int widthOffset;
    public float scrollScale;
    /**
     * Cleared while the menu is closed, so its children take no touches.
     */
    public boolean childrenEnabled;
    public View content;

    public CustomViewBehind(Context context) {
        super(context);
    }

    public void setContent(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        addView(content);
    }

    public int getMenuWidth() {
        return Math.max(0, getWidth() - widthOffset);
    }

    /**
     * Scroll position of the content when the menu is fully shown.
     */
    public int getMenuLeft() {
        return mode == 1 ? getMenuWidth() : -getMenuWidth();
    }

    /**
     * Moves the menu along with the content, which is at x.
     */
    public void scrollBehindTo(int x) {
        int width = getMenuWidth();
        if (mode == 1) {
            scrollTo((int) ((x - width) * scrollScale), getScrollY());
        } else {
            scrollTo((int) ((width + x) * scrollScale), getScrollY());
        }
        setVisibility(x == 0 ? INVISIBLE : VISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !childrenEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !childrenEnabled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - widthOffset), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (content != null) {
            int width = r - l;
            int left = mode == 1 ? widthOffset : 0;
            content.layout(left, 0, left + width - widthOffset, b - t);
        }
    }
}
