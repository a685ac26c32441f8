package com.android.wallpaper.module;

import java.util.ArrayList;

import app.wallpaper2.WallpaperListener;

/**
 * What a wallpaper source wrapped in app.click.TaggedHolder keeps beside the source: b the
 * listeners registered through the wrapper, c whether a reload was asked for (set by refresh).
 */
public final class g_2 {
    public final ArrayList<WallpaperListener> b = new ArrayList<>();
    public boolean c;
}
