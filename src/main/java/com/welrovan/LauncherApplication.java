package com.welrovan;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import com.collection.widgetbox.MyApplication;

/**
 * The application. instance is set before any content provider, activity, service or receiver
 * runs, so static helpers can read the application context from it. The widget collection's
 * start-up work (MyApplication.onCreate) runs as this application is created.
 */
public class LauncherApplication extends MyApplication {

    public static LauncherApplication instance;

    /** The dock preview's icon per dock slot, and the slots whose icon fills the cell. */
    public final Map<Integer, Drawable> cacheMap = new HashMap<>();
    public final Map<Integer, Boolean> settingsMap = new HashMap<>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set before onCreate: the content providers (LauncherProvider) are created in between
        // and read the application through instance.
        instance = this;
    }

    /**
     * The app's own folder on external storage, where themes (.ThemePlay/) and launcher data
     * (launcher_t/) are kept. Falls back to the internal files folder when no external storage is
     * mounted.
     */
    public static String getStoragePath() {
        File dir = instance.getExternalFilesDir(null);
        if (dir == null) {
            dir = instance.getFilesDir();
        }
        return dir.getPath();
    }

    public static String getStorageRoot() {
        return getStoragePath();
    }

    public static String getStorageDir() {
        return getStoragePath();
    }

    /**
     * The themes folder in the app's storage, ending with a separator so a theme name can follow.
     */
    public static String getExternalStoragePath() {
        return getStoragePath() + "/.ThemePlay/";
    }

    /**
     * The root of shared external storage, where older versions kept their data before it moved
     * to getStoragePath().
     */
    public static String getOldStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
