package com.android.wallpaper.module;

import java.util.ArrayList;

/** Wallpapers waiting to be set after the one being set now; the first is set next. */
public final class PendingWallpaperList {
    public final ArrayList items = new ArrayList();
}
