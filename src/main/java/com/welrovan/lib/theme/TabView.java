package com.welrovan.lib.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A page of the theme store's and the wallpaper screen's tab pagers. */
public class TabView extends FrameLayout {

    public TabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
