package com.android.wallpaper.module;

/**
 * Told when an installed package changes: status (3: added or changed) and the package's name.
 * The wallpaper list reloads when its source holds the package.
 */
public interface PackageStatusListener {
    void onPackageChanged(int status, String packageName);
}
