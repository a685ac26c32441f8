package com.android.wallpaper.module;

import android.content.Context;

import app.launcher.LauncherHelper;

/**
 * The wallpaper module's shared objects: the helper that reads the wallpapers set now, made once
 * for the application, and the click callback WallpaperEffectCache shares.
 */
public final class WallpaperImagePlanet {
    public callback.ClickCallback clickCallback;
    private LauncherHelper launcherHelper;

    public synchronized LauncherHelper getLauncherHelper(Context context) {
        if (launcherHelper == null) {
            launcherHelper = new LauncherHelper();
            launcherHelper.host = context.getApplicationContext();
        }
        return launcherHelper;
    }
}
