package com.android.wallpaper.module;

import java.util.ArrayList;

/** The listeners handed on, each in turn, once a wallpaper has been set. */
public final class PendingWallpaperList {
    public final ArrayList items = new ArrayList();
}
