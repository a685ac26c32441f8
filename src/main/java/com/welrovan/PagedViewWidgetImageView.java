package com.welrovan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A widget preview image that does not lay its parent out again while allowLayout is false (when
 * only its drawable is swapped for one of the same size).
 */
public class PagedViewWidgetImageView extends ImageView {
    public boolean allowLayout = true;

    public PagedViewWidgetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestLayout() {
        if (allowLayout) {
            super.requestLayout();
        }
    }
}
