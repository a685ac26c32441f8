package com.welrovan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A frame layout that lays its children out like any FrameLayout (the launcher preview's root). */
public class InsettableFrameLayout extends FrameLayout {
    public InsettableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
