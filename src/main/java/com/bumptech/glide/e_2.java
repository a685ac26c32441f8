package com.bumptech.glide;

import app.corner.RoundCornerManager;
import app.receivers.ConnectivityToggle;
import app.receivers.MasterSyncToggle;
import app.receivers.SystemSettingsToggle;
import com.android.customization.model.color.ContentChangeObserver;
import switches.SwitchItem;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.snackbar.Snackbar;
import com.t.launcher.cool.R;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * More of the app's own helpers under this name (not a Glide class): icon scaling, toasts, the
 * prime purchase record, rounded paths, luminance, closing streams and memory sizes.
 *
 * It is also the base of every live effect (EffectFactory.effect): the effect views call
 * onSurfaceCreated when the surface is created, onSurfaceChanged with its size, draw to draw one
 * frame on a canvas (or drawGl on the GL thread), onTouch with a touch, onPause and onResume on
 * pause and resume, onScreenStateChanged with the screen state, releaseGl to free its GL objects
 * and release to let go of everything.
 */
public abstract class e_2 {
    /** When the rating screen was last left for the store, in milliseconds. */
    public static long d;
    /** When the feedback screen was last left for the store, in milliseconds. */
    public static long e;
    /** Whether the status bar currently shows dark icons. */
    public static boolean darkStatusBarIcons;

    /** The preference that records the one-time prime purchase. */
    public static final String PREF_PRIME_ONE_TIME = "pref_prime_one_time";

    public e_2() {
    }

    /** The surface was created (again). */
    public abstract void onSurfaceCreated();

    /** The surface has this size in pixels. */
    public abstract void onSurfaceChanged(int width, int height);

    /** Lets go of the effect's bitmaps and state; it is not drawn again. */
    public abstract void release();

    /** Draws one frame on the canvas. */
    public void draw(Canvas canvas) {
    }

    /** Draws one frame on the GL thread. */
    public void drawGl() {
    }

    /** Frees the GL objects, on the GL thread. */
    public void releaseGl() {
    }

    /** A touch on the effect view, whose screen position is location; true when consumed. */
    public boolean onTouch(MotionEvent event, int[] location) {
        return false;
    }

    /** The effect view was paused. */
    public void onPause() {
    }

    /** The effect view was resumed. */
    public void onResume() {
    }

    /** The screen was turned on or off (View.SCREEN_STATE_ON / OFF). */
    public void onScreenStateChanged(int screenState) {
    }

    /** The icon scaled by the factor; the icon itself when the factor is 1. */
    public static Bitmap scaleIcon(Bitmap icon, float scale) {
        if (icon == null || scale == 1.0f) {
            return icon;
        }
        int width = Math.max(1, Math.round(icon.getWidth() * scale));
        int height = Math.max(1, Math.round(icon.getHeight() * scale));
        return Bitmap.createScaledBitmap(icon, width, height, true);
    }

    /** Whether the device runs API 26 or later (hardware bitmaps, wallpaper colours). */
    public static boolean isAtLeastOreo() {
        return Build.VERSION.SDK_INT >= 26;
    }

    /** A toast of a string resource for the given duration. */
    public static Toast J(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }

    /** A toast of the text for the given duration. */
    public static Toast K(Context context, int duration, CharSequence text) {
        return d_2.makeToast(context, duration, text);
    }

    /** Records that the one-time prime product was bought. */
    public static void X(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_PRIME_ONE_TIME, true).apply();
    }

    /** Records whether the purchases the store reported include prime (read by d_2.T). */
    public static void Z(Context context, boolean prime) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(d_2.PREF_PRIME_USER, prime).apply();
    }

    /** Adds the rectangle with rounded corners of the radius to the path. */
    public static void addRoundRect(Path path, RectF rect, float radius) {
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
    }

    /** The relative luminance of a colour, 0 for black to 1 for white. */
    public static double luminance(int color) {
        return ColorUtils.calculateLuminance(color);
    }

    /** Closes a stream, ignoring a failure. */
    public static void closeInput(Closeable closeable) {
        d_2.closeQuietly(closeable);
    }

    /** Closes a stream, ignoring a failure. */
    public static void closeOutput(Closeable closeable) {
        d_2.closeQuietly(closeable);
    }

    /** A memory size in bytes as text: "512 MB", "1.50 GB". */
    public static String formatMemorySize(long bytes) {
        double mb = bytes / (1024.0 * 1024.0);
        if (mb < 1024) {
            return String.format(Locale.US, "%.0f MB", mb);
        }
        return String.format(Locale.US, "%.2f GB", mb / 1024.0);
    }

    /** Shows dark status bar icons over the activity's light status bar. */
    public static void showDarkStatusBarIcons(android.app.Activity activity) {
        android.view.View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        darkStatusBarIcons = true;
    }

    /**
     * The gate of a premium feature: for a user without prime it opens the prime screen
     * (com.t.prime.PrimeActivity) and returns true, so the caller does not go on.
     */
    public static boolean d0(Activity activity) {
        if (d_2.T(activity)) {
            return false;
        }
        try {
            activity.startActivity(new android.content.Intent().setClassName(activity, "com.t.prime.PrimeActivity"));
        } catch (Exception e) {
        }
        return true;
    }

    /** Keeps the one-time prime price the store reported, for the premium screens. */
    public static void W(Activity activity, String price) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("one_time_price", price).apply();
    }

    /**
     * Whether this opening of a screen shows the prime offer: for a user without prime, the first
     * opening and every third after it, counted under the key.
     */
    public static boolean c0(Activity activity, String key) {
        if (d_2.T(activity)) {
            return false;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        int times = prefs.getInt(key, 0) + 1;
        prefs.edit().putInt(key, times).apply();
        return times % 3 == 1;
    }

    /** The largest centred square of a picture, for a folder background. */
    public static Bitmap centerSquare(Bitmap bitmap) {
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
    }

    /** A hash of a wallpaper's pixels (sampled on a grid of up to 64 by 64) and size. */
    public static long wallpaperHash(Bitmap bitmap) {
        long hash = 31L * bitmap.getWidth() + bitmap.getHeight();
        int stepX = Math.max(1, bitmap.getWidth() / 64);
        int stepY = Math.max(1, bitmap.getHeight() / 64);
        for (int y = 0; y < bitmap.getHeight(); y += stepY) {
            for (int x = 0; x < bitmap.getWidth(); x += stepX) {
                hash = 31L * hash + bitmap.getPixel(x, y);
            }
        }
        return hash;
    }

    /** Tells the user that the desktop is locked, at the foot of the launcher's root view. */
    public static void showDesktopLockedTip(Context context, View root) {
        if (root == null) {
            J(context, R.string.lock_desktop_tip, Toast.LENGTH_SHORT).show();
            return;
        }
        Snackbar.make(root, R.string.lock_desktop_tip, Snackbar.LENGTH_SHORT).show();
    }

    /** Throws unless the file lies inside the folder (a zip entry may not leave it). */
    public static void checkInsideFolder(File file, String folder) throws IOException {
        String path = file.getCanonicalPath();
        String base = new File(folder).getCanonicalPath();
        if (!path.startsWith(base + File.separator)) {
            throw new SecurityException("Zip entry outside " + base + ": " + path);
        }
    }

    /** The ad slot of a screen coming back; prime users have none, and the ads stand-in serves none. */
    public static void i(Activity activity) {
        i0(activity);
    }

    /** The interstitial ad slot; prime users have none, and the ads stand-in serves none. */
    public static void i0(Activity activity) {
        if (!d_2.T(activity)) {
            Log.d("Ads", "no interstitial served to " + activity.getClass().getSimpleName());
        }
    }

    /** Opens a theme of the store in its preview screen (ThemePreviewActivity reads "theme_data"). */
    public static void openThemePreview(Context context, model.ThemeInfo theme) {
        context.startActivity(new android.content.Intent().setClassName(context,
                "com.welrovan.theme.store.ThemePreviewActivity").putExtra("theme_data", theme));
    }

    /**
     * Runs the task on the background thread, then tells the callback on the main thread; the
     * task leaves its result where the callback reads it, so no text is handed on.
     */
    public static void runInBackground(Runnable task, image.ImageCallback callback) {
        tasks.BackgroundExecutor.execute(() -> {
            task.run();
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onResult(null));
        });
    }

    /** Starts buying what the prime screen's request code stands for: 1 the one-time prime, 18 removing ads, 12 the yearly subscription. */
    public static void b0(Activity activity, RoundCornerManager manager, int requestCode) {
        switch (requestCode) {
            case 18: manager.runWhenConnected("cool_s20_remove_ad", "inapp"); return;
            case 12: manager.runWhenConnected("cool_r_launcher_subs_yearly", "subs"); return;
            default: manager.runWhenConnected("cool_r_prime_one_time_pay", "inapp");
        }
    }

    public static SwitchItem createSwitch(Activity activity, String name) {
        Context app = activity.getApplicationContext();
        switch (name) {
            case "bluetooth": {
                SystemSettingsToggle toggle = new SystemSettingsToggle(activity, 1);
                toggle.receiver = new app.widget.DispatchReceiver(toggle, 28);
                toggle.iconResIds = new int[]{R.drawable.switch_bluetooth_off, R.drawable.switch_bluetooth_on};
                return toggle;
            }
            case "data": {
                ConnectivityToggle toggle = new ConnectivityToggle(activity, 0);
                toggle.service = app.getSystemService(Context.CONNECTIVITY_SERVICE);
                toggle.receiver = new app.widget.DispatchReceiver(toggle, 26);
                toggle.iconResIds = new int[]{R.drawable.switch_data_off, R.drawable.switch_data};
                return toggle;
            }
            case "sync": {
                MasterSyncToggle toggle = new MasterSyncToggle(activity);
                toggle.iconResIds = new int[]{R.drawable.switch_sync_off, R.drawable.switch_sync_on};
                return toggle;
            }
            case "airplane": {
                SystemSettingsToggle toggle = new SystemSettingsToggle(activity, 0);
                toggle.receiver = new app.widget.DispatchReceiver(toggle, 27);
                toggle.iconResIds = new int[]{R.drawable.switch_airplane_off, R.drawable.switch_airplane};
                return toggle;
            }
            case "rotation": {
                SystemSettingsToggle toggle = new SystemSettingsToggle(activity, 4);
                toggle.receiver = new ContentChangeObserver(toggle, 7);
                toggle.iconResIds = new int[]{R.drawable.switch_rotation_off, R.drawable.switch_rotation_on};
                return toggle;
            }
            case "brightness": {
                SystemSettingsToggle toggle = new SystemSettingsToggle(activity, 2);
                toggle.receiver = new ContentChangeObserver(toggle, 4);
                toggle.iconResIds = new int[]{R.drawable.switch_brightness_low, R.drawable.switch_brightness_middle,
                        R.drawable.switch_brightness_high, R.drawable.switch_brightness_auto};
                return toggle;
            }
            case "gps": {
                ConnectivityToggle toggle = new ConnectivityToggle(activity, 1);
                toggle.service = app.getSystemService(Context.LOCATION_SERVICE);
                toggle.receiver = new ContentChangeObserver(toggle, 5);
                toggle.iconResIds = new int[]{R.drawable.switch_gps_off, R.drawable.switch_gps_on};
                return toggle;
            }
            case "timeout": {
                // One icon per step the switch goes through: 10 s, 30 s, 1 min, 5 min, 10 min, never.
                SystemSettingsToggle toggle = new SystemSettingsToggle(activity, 3);
                toggle.receiver = new ContentChangeObserver(toggle, 6);
                toggle.iconResIds = new int[]{R.drawable.switch_timeout_10s, R.drawable.switch_timeout_30s,
                        R.drawable.switch_timeout_1m, R.drawable.switch_timeout_5m, R.drawable.switch_timeout_10m,
                        R.drawable.switch_timeout_never};
                return toggle;
            }
            case "ringer": {
                // Any kind past the listed ones shows the ringer state (silent, normal, vibrate).
                ConnectivityToggle toggle = new ConnectivityToggle(activity, 2);
                toggle.service = app.getSystemService(Context.AUDIO_SERVICE);
                toggle.receiver = new app.widget.DispatchReceiver(toggle, 29);
                toggle.iconResIds = new int[]{R.drawable.switch_ringer_off_vibrate_off, R.drawable.switch_ringer_on_vibrate_off,
                        R.drawable.switch_ringer_off_vibrate_on};
                return toggle;
            }
            default: {
                // The Wi-Fi state change is handled by the receivers package's dispatcher (kind 0).
                ConnectivityToggle toggle = new ConnectivityToggle(activity, 3);
                toggle.service = app.getSystemService(Context.WIFI_SERVICE);
                toggle.receiver = new app.receivers.DispatchReceiver(toggle, 0);
                toggle.iconResIds = new int[]{R.drawable.switch_wifi_off, R.drawable.switch_wifi};
                return toggle;
            }
        }
    }
}
