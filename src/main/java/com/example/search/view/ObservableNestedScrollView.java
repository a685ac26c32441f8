/*
 * Adds nothing to NestedScrollView: each constructor only passes its context, and attributes when
 * given, to the matching superclass constructor, so scrolling behaves exactly as in the base
 * class.
 */
package com.example.search.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The search screen's home page, which scrolls vertically.
 */
public class ObservableNestedScrollView extends NestedScrollView {

    public ObservableNestedScrollView(Context context) {
        super(context);
    }

    public ObservableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
