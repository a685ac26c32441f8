package com.welrovan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;

/**
 * A page of the edit-mode widget list: columnCount x rowCount widget cells. The previews of its
 * widgets start loading (pendingLoad) once the page is laid out.
 */
public final class WidgetGridLayout extends GridLayout {
    public int columnCount;
    public int rowCount;
    public Runnable pendingLoad;

    public WidgetGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The page no longer needs its previews (it scrolled away or the list is rebuilt). */
    public void cancel() {
        pendingLoad = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every page is as wide as the widest one, at most what the parent offers.
        int width = Math.min(MeasureSpec.getSize(widthMeasureSpec), getSuggestedMinimumWidth());
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Runnable load = pendingLoad;
        if (load != null) {
            load.run();
        }
    }

    @Override
    public void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        super.setChildrenDrawnWithCacheEnabled(enabled);
    }

    @Override
    public void setChildrenDrawingCacheEnabled(boolean enabled) {
        super.setChildrenDrawingCacheEnabled(enabled);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pendingLoad = null;
    }
}
