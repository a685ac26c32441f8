package com.android.wallpaper.module;

/**
 * Told about a package that handles a watched action: 1 added or available, 2 changed or
 * replaced, 3 removed, suspended or unavailable.
 */
public interface NumberPickerDialogListener {
    void onPackageEvent(int event, String packageName);
}
