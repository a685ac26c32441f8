package com.android.wallpaper.module;

import android.content.Context;

import callback.ClickCallback;
import prefs.Preferences;
import wallpaper.WallpaperManagerCompat;

/**
 * The wallpaper module's injector as {@link o_2#r} hands it out: the same object as
 * {@link FileUtils#getInstance}, under the short names its callers use.
 */
public class a_2 extends FileUtils {
    private c_2 cropper;

    /** The wallpaper cropper, made on first use. */
    public synchronized c_2 a() {
        if (cropper == null) {
            cropper = new e_2();
        }
        return cropper;
    }

    /** The picker's preferences. */
    public Preferences i(Context context) {
        return getPreferences(context);
    }

    /** The picker's event logger; analytics record nothing here, so it is a callback of no kind. */
    public ClickCallback k(Context context) {
        return new ClickCallback(0);
    }

    /** The wallpaper manager wrapper of the app. */
    public WallpaperManagerCompat l(Context context) {
        return WallpaperManagerCompat.getInstance(context);
    }
}
