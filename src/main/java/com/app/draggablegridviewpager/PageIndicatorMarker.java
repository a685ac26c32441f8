/*
 * Single page-marker view whose active dot is an ImageView child found by id after inflation;
 * callers change that dot's opacity to show which page is current.
 */
package com.app.draggablegridviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.t.launcher.cool.R;

public class PageIndicatorMarker extends FrameLayout {
    /**
     * Null until onFinishInflate runs, and it stays null if the layout has no child with id
     * active.
     */
    public ImageView activeDot;

    public PageIndicatorMarker(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PageIndicatorMarker(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The dot shown while this marker's page is current, and the one shown otherwise. */
    public void setMarkerDrawables(int currentRes, int defaultRes) {
        // Before inflation completes only the background is set.
        if (activeDot != null) {
            activeDot.setImageResource(currentRes);
        }
        setBackgroundResource(defaultRes);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        this.activeDot = (ImageView) this.findViewById(R.id.active);
    }

}
