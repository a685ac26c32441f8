package com.android.wallpaper.module;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import app.launcher.LauncherHelper;
import app.widget.DispatchReceiver;
import callback.ClickCallback;
import prefs.Preferences;
import wallpaper.WallpaperManagerCompat;

/**
 * The wallpaper module's injector as {@link o_2#getInjector} hands it out: the same object as
 * {@link FileUtils#getInstance}, under the short names its callers use.
 */
public class WallpaperInjector extends FileUtils {
    private WallpaperCropper cropper;
    private LauncherHelper networkStatus;

    /** The wallpaper cropper, made on first use. */
    public synchronized WallpaperCropper getWallpaperCropper() {
        if (cropper == null) {
            cropper = new DefaultWallpaperCropper();
        }
        return cropper;
    }

    /** The picker's preferences. */
    public Preferences i(Context context) {
        return getPreferences(context);
    }

    /** The picker's event logger; analytics record nothing here, so it is a callback of no kind. */
    public ClickCallback getUserEventLogger(Context context) {
        return new ClickCallback(0);
    }

    /** The wallpaper manager wrapper of the app. */
    public WallpaperManagerCompat getWallpaperManagerCompat(Context context) {
        return WallpaperManagerCompat.getInstance(context);
    }

    /**
     * The network status the customization pickers watch: its primary is the connectivity service
     * (LauncherHelper.getNetworkType), its listener the pickers' PickerCallbacks, told of each
     * change by DispatchReceiver kind 7.
     */
    public synchronized LauncherHelper getNetworkStatus(Context context) {
        if (networkStatus == null) {
            Context app = context.getApplicationContext();
            networkStatus = new LauncherHelper();
            networkStatus.primary = app.getSystemService(Context.CONNECTIVITY_SERVICE);
            networkStatus.listener = new ArrayList<>();
            ContextCompat.registerReceiver(app, new DispatchReceiver(networkStatus, 7),
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        return networkStatus;
    }
}
