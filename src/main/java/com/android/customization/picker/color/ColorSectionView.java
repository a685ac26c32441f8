package com.android.customization.picker.color;

import android.content.Context;
import android.util.AttributeSet;

import com.android.wallpaper.picker.SectionView;

/** The section view of the colour section: title, apply-to-all switch and the pagers of colour options. */
public final class ColorSectionView extends SectionView {
    public ColorSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
