package com.android.wallpaper.module;

import com.android.wallpaper.model.WallpaperInfo;

/** Hears the wallpapers set now, as WallpaperEffectCache.load reads them. */
public interface ClockInflaterFactory {
    void onInfoLoaded(WallpaperInfo homeInfo, WallpaperInfo lockInfo);
}
