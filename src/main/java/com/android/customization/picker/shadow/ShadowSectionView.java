package com.android.customization.picker.shadow;

import android.content.Context;
import android.util.AttributeSet;

import com.android.wallpaper.picker.SectionView;

/** The section view of the icon shadow section: tabs and pager of shadow settings. */
public final class ShadowSectionView extends SectionView {
    public ShadowSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
