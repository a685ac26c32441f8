package com.android.wallpaper.picker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The picker's "recommended wallpapers" section: the theme wallpapers offered with the current
 * theme. "See more" moves this same view into a bottom sheet.
 */
public final class WallpaperRecommendSectionView extends SectionView {
    public WallpaperRecommendSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
