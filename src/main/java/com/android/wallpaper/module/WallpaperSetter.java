package com.android.wallpaper.module;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.android.wallpaper.model.WallpaperInfo;
import com.t.launcher.cool.R;

import app.databinding.WallpaperSetterContext;
import app.image.ImageSource;
import app.launcher.LauncherHelper;
import app.wallpaper4.DestinationListener;
import prefs.Preferences;

/**
 * Sets a wallpaper the user chose: asks where it goes (home, lock or both), decodes its image and
 * hands it to the persister, then tells the user how it went.
 */
public class WallpaperSetter {
    public final WallpaperSetterContext persister;
    public final Preferences preferences;
    public final Object logger;
    public final boolean testingMode;

    public WallpaperSetter(WallpaperSetterContext persister, Preferences preferences, Object logger, boolean testingMode) {
        this.persister = persister;
        this.preferences = preferences;
        this.logger = logger;
        this.testingMode = testingMode;
    }

    /**
     * Asks where the wallpaper goes and passes the answer on; a live wallpaper, which the system
     * always puts on the home screen, is not asked about.
     */
    public void requestApply(Activity activity, FragmentManager fragmentManager, DestinationListener listener, boolean isLiveWallpaper) {
        if (isLiveWallpaper) {
            listener.loadWallpaper(0);
            return;
        }
        CharSequence[] destinations = {
                activity.getString(R.string.set_wallpaper_home_screen_destination),
                activity.getString(R.string.set_wallpaper_lock_screen_destination),
                activity.getString(R.string.set_wallpaper_both_destination)};
        new AlertDialog.Builder(activity)
                .setTitle(R.string.set_wallpaper_dialog_message)
                .setItems(destinations, (dialog, which) -> listener.loadWallpaper(which))
                .show();
    }

    /**
     * Decodes the wallpaper's image and sets it on the destination; the result goes to the user
     * (see {@link #onWallpaperApplied}) and then to callback.
     */
    public void setCurrentWallpaper(Activity activity, WallpaperInfo wallpaper, ImageSource asset, int destination,
            android.graphics.Point size, SetWallpaperCallback callback) {
        LauncherHelper result = new LauncherHelper();
        result.listener = this;
        result.host = wallpaper;
        result.primary = activity;
        result.secondary = callback;
        if (asset == null || size == null) {
            result.onError(null);
            return;
        }
        asset.decodeBitmap(size.x, size.y, new BitmapLoadCallback(persister, wallpaper, destination, result));
    }

    public void onWallpaperApplied(WallpaperInfo wallpaper, Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, R.string.wallpaper_set_successfully_message, Toast.LENGTH_SHORT).show();
        }
    }

    public void onWallpaperApplyError(Throwable error, Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, R.string.set_wallpaper_error_message, Toast.LENGTH_SHORT).show();
        }
    }
}
