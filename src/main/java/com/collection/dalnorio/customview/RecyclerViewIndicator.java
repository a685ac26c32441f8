/*
 * A package-private FrameLayout that inflates the indicator layout into itself and keeps the
 * indicator_iv child as indicatorView.
 */
package com.collection.dalnorio.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.t.launcher.cool.R;

class RecyclerViewIndicator extends FrameLayout {
    public final View indicatorView;

    public RecyclerViewIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Delegates with defStyleAttr 0, so both constructors inflate the same way.
        this(context, attrs, 0);
    }

    public RecyclerViewIndicator(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        indicatorView = View.inflate(context, R.layout.app_viewpager_indicator, this).findViewById(R.id.indicator_iv);
    }
}
