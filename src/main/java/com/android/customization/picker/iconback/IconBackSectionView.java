package com.android.customization.picker.iconback;

import android.content.Context;
import android.util.AttributeSet;

import com.android.wallpaper.picker.SectionView;

/** The section view of the icon background section: the list of icon backgrounds. */
public final class IconBackSectionView extends SectionView {
    public IconBackSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
