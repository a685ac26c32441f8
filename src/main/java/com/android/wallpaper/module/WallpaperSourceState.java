package com.android.wallpaper.module;

import java.util.ArrayList;

import app.wallpaper2.WallpaperListener;

/**
 * What a wallpaper source wrapped in app.click.TaggedHolder keeps beside the source: listeners
 * the listeners registered through the wrapper, refreshRequested whether a reload was asked for
 * (set by refresh).
 */
public final class WallpaperSourceState {
    public final ArrayList<WallpaperListener> listeners = new ArrayList<>();
    public boolean refreshRequested;
}
