package com.android.wallpaper.module;

/** The app's data folder, found when a backup is made or restored. */
public final class FileUtils {

    /** The app's data folder: its databases and shared_prefs are under it. */
    public static String dataDirPath;

    /** A clock's package changed in its settings; nothing is kept for it. */
    public static void handlePackage(String packageName) {
    }

    public static void handlePackageName(String packageName) {
    }
}
