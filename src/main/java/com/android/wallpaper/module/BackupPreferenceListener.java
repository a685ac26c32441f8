/*
 * Requests a backup whenever a watched SharedPreferences value changes, by passing each change
 * notification on to BackupManager.dataChanged.
 */
package com.android.wallpaper.module;

import android.app.backup.BackupManager;
import android.content.SharedPreferences;

/**
 * An {@link SharedPreferences.OnSharedPreferenceChangeListener} implementation which causes
 * SharedPreferences to be backed up.
 */
public final class BackupPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final BackupManager backupManager;

    public BackupPreferenceListener(BackupManager backupManager) {
        this.backupManager = backupManager;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // The preferences and key are ignored, so any single change marks the app's whole backup
        // data as changed.
        backupManager.dataChanged();
    }
}
