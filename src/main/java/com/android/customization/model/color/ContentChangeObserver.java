/*
 * One ContentObserver class serves many unrelated settings watchers, and kind chooses both the
 * cast applied to target and the reaction. The Uri overload acts only for kind 0, clearing a
 * BitmapLoader cache when the theme overlay setting changes. The boolean overload handles kinds 1
 * to 12: it updates a clock format, reloads the launcher model, refreshes quick-settings
 * brightness and toggle icons, sets volume seek bars, or reloads widget ids. Callbacks run on the
 * Handler given at construction. kind and target must agree, or the cast throws
 * ClassCastException.
 */
package com.android.customization.model.color;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.ImageView;

import com.welrovan.LauncherItemRef;
import com.welrovan.DelayedTabRunnable;
import com.welrovan.DigitalClock;
import com.welrovan.Launcher;
import com.welrovan.LauncherAppState;
import com.welrovan.LauncherModel;
import com.t.launcher.util.Slog;
import com.t.switchwidget.util.AlarmsSeekBar;
import com.t.switchwidget.util.MediaSeekBar;
import com.t.switchwidget.util.RingtoneSeekBar;
import app.launcher.controller.AnimatorHolder;
import app.launcher.controller.DispatchHolder;
import app.receivers.ConnectivityToggle;
import app.receivers.SystemSettingsToggle;
import app.sidebar2.QuickSettingsView;
import app.widget5.AppHolder;
import app.widget5.WidgetRegistry;

import java.lang.ref.Reference;

/**
 * Content observer whose reaction to a change depends on {@code kind} and the observed {@code target}.
 */
public final class ContentChangeObserver extends ContentObserver {
    /**
     * Selects the branch in both onChange overloads, so it must match the runtime type of target.
     */
    public final int kind;
    public final Object target;

    public ContentChangeObserver(Object target, int kind) {
        // With a null Handler, the framework calls onChange directly on its own thread instead of
        // posting to a looper.
        super(null);
        this.kind = kind;
        this.target = target;
    }

    /**
     * Convenience constructor for the clock: it fixes kind 1 and uses a Handler bound to the
     * calling thread's Looper, so that thread must have one.
     */
    public ContentChangeObserver(DigitalClock digitalClock) {
        super(new Handler());
        this.kind = 1;
        this.target = digitalClock;
    }

    public ContentChangeObserver(Object target, Handler handler, int kind) {
        super(handler);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        switch (this.kind) {
            case 0:
                // The super call forwards to onChange(boolean). For kind 0 that reaches the
                // default branch, which does nothing more.
                super.onChange(selfChange, uri);
                // Only the theme overlay packages setting clears the cache; every other changed
                // URI is ignored. uri must be non-null here.
                if (TextUtils.equals(uri.getLastPathSegment(), "theme_customization_overlay_packages")) {
                    ((BitmapLoader) this.target).cache.clear();
                    return;
                }
                return;
            default:
                // Every kind except 0 relies on this forward to reach the boolean overload, where
                // the real work happens.
                super.onChange(selfChange, uri);
                return;
        }
    }

    @Override
    public final void onChange(boolean selfChange) {
        Object target = this.target;
        switch (this.kind) {
            case 1:
                DigitalClock digitalClock = (DigitalClock) target;
                // The system 24-hour preference is re-read on every change: k:mm gives 24-hour
                // times such as 21:05, and h:mm gives 12-hour times such as 9:05.
                digitalClock.format = DateFormat.is24HourFormat(digitalClock.getContext()) ? "k:mm" : "h:mm";
                return;
            case 2:
                LauncherAppState launcherAppState = (LauncherAppState) target;
                // Any running load is stopped first, so the reload below starts a fresh pass.
                launcherAppState.model.stopLoaderTask(false);
                LauncherModel launcherModel = launcherAppState.model;
                // The launcher is held through a reference. A null reference or a cleared referent
                // means there is nothing to reload for.
                Reference callbacksRef = launcherModel.callbacksRef;
                if (callbacksRef != null) {
                    LauncherItemRef callbacks = (LauncherItemRef) callbacksRef.get();
                    if (callbacks != null) {
                        Launcher launcher = (Launcher) callbacks;
                        // While paused, only remember that a reload is due
                        if (launcher.isPaused) {
                            launcher.reloadPending = true;
                            return;
                        } else {
                            launcherModel.startLoader(-1, false);
                            return;
                        }
                    }
                }
                return;
            case 3:
                QuickSettingsView quickSettingsView = (QuickSettingsView) target;
                try {
                    // Brightness is read twice, once for the log and once for the update. An
                    // exception from either read is caught and only logged.
                    Slog.log("brightness", "brightness6_1: " + com.bumptech.glide.d_2.getScreenBrightness(quickSettingsView.context));
                    quickSettingsView.onBrightnessChanged(com.bumptech.glide.d_2.getScreenBrightness(quickSettingsView.context));
                    return;
                } catch (Exception e) {
                    Slog.log("brightness", "brightness6_2");
                    return;
                }
            case 4:
                SystemSettingsToggle systemSettingsToggle = (SystemSettingsToggle) target;
                // Only states 0 to 3 change the icon, each used as an index into iconResIds; for
                // example, state 2 shows iconResIds[2]. Any other value leaves the icon as it is.
                int state = systemSettingsToggle.getCurrentState();
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            if (state != 3) {
                                return;
                            } else {
                                state = 3;
                            }
                        } else {
                            state = 2;
                        }
                    }
                    systemSettingsToggle.iconView.setImageResource(systemSettingsToggle.iconResIds[state]);
                    return;
                }
                state = 0;
                systemSettingsToggle.iconView.setImageResource(systemSettingsToggle.iconResIds[state]);
                return;
            case 5:
                super.onChange(selfChange);
                ConnectivityToggle connectivityToggle = (ConnectivityToggle) target;
                boolean gpsEnabled = false;
                try {
                    // If the provider query throws, gpsEnabled stays false and the toggle is shown
                    // as off.
                    gpsEnabled = ((LocationManager) connectivityToggle.service).isProviderEnabled("gps");
                } catch (Exception e) {
                }
                Looper mainLooper = ((Activity) connectivityToggle.hostActivity).getMainLooper();
                // The result is posted to the host activity's main looper, because this callback
                // can arrive on another thread. DelayedTabRunnable receives 1 for on or 0 for off,
                // together with 5 and the toggle.
                new Handler(mainLooper).post(new DelayedTabRunnable(gpsEnabled ? 1 : 0, 5, connectivityToggle));
                return;
            case 6:
                super.onChange(selfChange);
                SystemSettingsToggle systemSettingsToggle2 = (SystemSettingsToggle) target;
                int currentState = systemSettingsToggle2.getCurrentState();
                ImageView imageView = systemSettingsToggle2.iconView;
                // Unlike kind 4, a missing icon view is tolerated here.
                if (imageView != null) {
                    imageView.setImageResource(systemSettingsToggle2.iconResIds[currentState]);
                    return;
                }
                return;
            case 7:
                super.onChange(selfChange);
                SystemSettingsToggle systemSettingsToggle3 = (SystemSettingsToggle) target;
                int selectedState = systemSettingsToggle3.getCurrentState();
                // Only states 0 and 1 map to icons; any other state leaves the icon unchanged.
                if (selectedState != 0) {
                    if (selectedState != 1) {
                        return;
                    }
                    systemSettingsToggle3.iconView.setImageResource(systemSettingsToggle3.iconResIds[1]);
                    return;
                }
                systemSettingsToggle3.iconView.setImageResource(systemSettingsToggle3.iconResIds[0]);
                return;
            case 8:
                AlarmsSeekBar alarmsSeekBar = (AlarmsSeekBar) target;
                // Stream 4 is AudioManager.STREAM_ALARM, and the seek bar is set to its current
                // volume.
                alarmsSeekBar.seekBar.setProgress(alarmsSeekBar.audioManager.getStreamVolume(4));
                return;
            case 9:
                MediaSeekBar mediaSeekBar = (MediaSeekBar) target;
                // Stream 3 is AudioManager.STREAM_MUSIC.
                mediaSeekBar.seekBar.setProgress(mediaSeekBar.audioManager.getStreamVolume(3));
                return;
            case 10:
                RingtoneSeekBar ringtoneSeekBar = (RingtoneSeekBar) target;
                // Stream 2 is AudioManager.STREAM_RING.
                ringtoneSeekBar.seekBar.setProgress(ringtoneSeekBar.audioManager.getStreamVolume(2));
                return;
            case 11:
                DispatchHolder dispatchHolder = (DispatchHolder) target;
                AppHolder appHolder = (AppHolder) dispatchHolder.holder;
                // Nothing happens until the holder has an AppHolder.
                if (appHolder != null) {
                    ContentResolver contentResolver = ((Context) dispatchHolder.target).getContentResolver();
                    try {
                        // The brightness value read here is discarded. Only a missing setting is
                        // reported, as a stack trace, and the widget reload below still runs.
                        Settings.System.getInt(contentResolver, "screen_brightness");
                    } catch (Settings.SettingNotFoundException e) {
                        e.printStackTrace();
                    }
                    // WidgetRegistry is obtained from the application's base context and asked to
                    // reload its widget ids.
                    WidgetRegistry.getInstance(appHolder.application.getBaseContext()).reloadWidgetIds();
                    return;
                }
                return;
            case 12:
                AnimatorHolder animatorHolder = (AnimatorHolder) target;
                AppHolder appHolder2 = (AppHolder) animatorHolder.holder;
                if (appHolder2 != null) {
                    ((AudioManager) ((Context) animatorHolder.context).getSystemService("audio")).getStreamVolume(3);
                    WidgetRegistry.getInstance(appHolder2.application.getBaseContext()).reloadWidgetIds();
                    return;
                }
                return;
            default:
                super.onChange(selfChange);
                return;
        }
    }
}
