/*
 * Abstract LinearLayout base for the section views; it only passes context and attributes through
 * to LinearLayout.
 */
package com.collection.dalnorio.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public abstract class SectionView extends LinearLayout {
    public SectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
