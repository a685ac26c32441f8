package com.android.customization.picker.grid;

import android.content.Context;
import android.util.AttributeSet;

import com.android.wallpaper.picker.SectionView;

/** The section view of the app grid section: the current grid's name, opening the grid options. */
public final class GridSectionView extends SectionView {
    public GridSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
