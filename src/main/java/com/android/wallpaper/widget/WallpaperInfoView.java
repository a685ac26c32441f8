package com.android.wallpaper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The panel of a wallpaper preview that shows what the wallpaper is. */
public class WallpaperInfoView extends LinearLayout {
    public WallpaperInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
