package com.welrovan;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import app.launcher.Task;
import app.ui.TaggedDispatcher;
import app.wallpaper4.ResourceLoader;
import launcher.prefs.LauncherPrefs;
import model.ThemeInfo;

/**
 * What the launcher keeps for the whole process: the model, the icon cache and the device profile.
 * There is one, made on the main thread on first use through loader (getInstance).
 */
public final class LauncherAppState {

    /** Holds the one instance (ResourceLoader type 6: created by getDataStore). */
    public static final ResourceLoader loader = new ResourceLoader((Task) LauncherAppState::new);

    /** The provider of the favorites database, set when it is created. */
    public static LauncherProvider launcherProvider;

    /**
     * Ids for the launcher's own widgets while one is being placed (the free-style and photo frame
     * widgets): nextId hands out the item id the widget will get when it is placed, get gives the
     * one handed out last (the widget whose set-up result the launcher waits for). Both names are
     * the same source.
     */
    public static final WidgetIdSource idProvider = new WidgetIdSource();
    public static final WidgetIdSource pendingWidgetId = idProvider;

    public static final class WidgetIdSource {
        private volatile long last = -1;

        public long nextId() {
            last = launcherProvider.peekNextItemId();
            return last;
        }

        public long get() {
            return last;
        }
    }

    public final Context context;
    /** Kind 22: its target is the DeviceProfile. */
    public final TaggedDispatcher dispatcher;
    public final IconCache iconCache;
    public final LauncherModel model;
    /** The icon theme in use. */
    public final ThemeInfo themeInfo = new ThemeInfo();
    /** The widget previews' cache. */
    public final SQLiteCacheHelper previewLoader;

    public LauncherAppState(Context context) {
        this.context = context;
        themeInfo.packageName = LauncherPrefs.getThemePackageNameOrDefault(context);
        dispatcher = new TaggedDispatcher(22);
        dispatcher.target = new DeviceProfile(context);
        iconCache = new IconCache(context);
        model = new LauncherModel(this, iconCache);
        previewLoader = new SQLiteCacheHelper(context);

        // The model hears about installed, removed and changed packages, and about the locale,
        // configuration and external storage changes that make it reload.
        IntentFilter packages = new IntentFilter();
        packages.addAction(Intent.ACTION_PACKAGE_ADDED);
        packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packages.addAction(Intent.ACTION_PACKAGE_CHANGED);
        packages.addDataScheme("package");
        ContextCompat.registerReceiver(context, model, packages, ContextCompat.RECEIVER_EXPORTED);
        IntentFilter other = new IntentFilter();
        other.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
        other.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
        other.addAction(Intent.ACTION_LOCALE_CHANGED);
        other.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        ContextCompat.registerReceiver(context, model, other, ContextCompat.RECEIVER_EXPORTED);
    }

    /**
     * A preview's app state measures its grid in the preview's own context (the display sizes are
     * those the picker's surface shows).
     */
    public void init(Context previewContext, int first, int second, int realWidth, int realHeight,
            int width, int height) {
        dispatcher.target = createProfile(previewContext, first, second, realWidth, realHeight, width, height);
    }

    /** A device profile for context's display and settings (the sizes are those the caller measured). */
    public DeviceProfile createProfile(Context context, int minSize, int maxSize, int realWidth, int realHeight,
            int width, int height) {
        return new DeviceProfile(context);
    }

    public static LauncherAppState getInstance(Context context) {
        return (LauncherAppState) loader.getDataStore(context);
    }

    public static LauncherAppState fromContext(Context context) {
        return getInstance(context);
    }
}
