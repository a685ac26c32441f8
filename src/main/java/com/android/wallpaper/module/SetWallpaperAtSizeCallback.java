/*
 * Adapts a size callback to the setter: the fields hold everything one set needs, and when the
 * image source reports its size, onSizeReady passes them with that size to
 * WallpaperSetter.setCurrentWallpaper, which decodes the image at that size and hands it on to be
 * set.
 */
package com.android.wallpaper.module;

import android.app.Activity;
import android.graphics.Point;

import com.android.wallpaper.model.WallpaperInfo;

import app.image.ImageSource;
import app.image.SizeCallback;

/** Once the chosen wallpaper's size is known, sets it through the setter at that size. */
public final class SetWallpaperAtSizeCallback implements SizeCallback {
    public final WallpaperSetter setter;
    public final Activity activity;
    public final WallpaperInfo wallpaper;
    public final ImageSource asset;
    public final int destination;
    public final SetWallpaperCallback callback;

    public SetWallpaperAtSizeCallback(WallpaperSetter setter, Activity activity, WallpaperInfo wallpaper, ImageSource asset, int destination, SetWallpaperCallback callback) {
        this.setter = setter;
        this.activity = activity;
        this.wallpaper = wallpaper;
        this.asset = asset;
        this.destination = destination;
        this.callback = callback;
    }

    @Override
    public void onSizeReady(Point size) {
        // A null size, like a null asset, makes setCurrentWallpaper report an error with no
        // decoding.
        setter.setCurrentWallpaper(activity, wallpaper, asset, destination, size, callback);
    }
}
