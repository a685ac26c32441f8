/*
 * Applies a grid size chosen with two number pickers when the dialog is confirmed. The mode given
 * at construction picks the target: 0 updates the folder grid limits, and any other value updates
 * the desktop grid. In both cases the values go into the fragment's profile, are saved to the
 * default shared preferences, and are echoed in the matching preference summary before the dialog
 * closes.
 */
package com.t.launcher.setting.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.NumberPicker;

public final class GridSizeListener implements DialogInterface.OnClickListener {
    public final DesktopPreFragment fragment;
    public final NumberPicker rowPicker;
    public final NumberPicker columnPicker;
    public final Activity activity;
    /**
     * 0 selects the folder grid; every other value selects the desktop grid.
     */
    public final int mode;

    public GridSizeListener(DesktopPreFragment fragment, NumberPicker rowPicker, NumberPicker columnPicker, Activity activity, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.rowPicker = rowPicker;
        this.columnPicker = columnPicker;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode){
            case 0:
                // Folder grid size
                fragment.mProfile.maxFolderRows = rowPicker.getValue();
                fragment.mProfile.maxFolderColumns = columnPicker.getValue();
                // Each key is committed by its own editor. commit writes synchronously and its
                // result is not checked, so a failed write still updates the profile and the
                // summary.
                PreferenceManager.getDefaultSharedPreferences(activity).edit()
                        .putInt("pref_max_folder_grid_row_size", rowPicker.getValue()).commit();
                PreferenceManager.getDefaultSharedPreferences(activity).edit()
                        .putInt("pref_max_folder_grid_column_size", columnPicker.getValue()).commit();
                fragment.maxFolderGridSizePreference.setSummary(fragment.mProfile.maxFolderRows + " x " + fragment.mProfile.maxFolderColumns);
                dialog.dismiss();
                break;
            default:
                // Desktop grid size
                fragment.mProfile.numRows = rowPicker.getValue();
                fragment.mProfile.numColumns = columnPicker.getValue();
                PreferenceManager.getDefaultSharedPreferences(activity).edit()
                        .putInt("pref_desktop_grid_row_size", rowPicker.getValue()).commit();
                PreferenceManager.getDefaultSharedPreferences(activity).edit()
                        .putInt("pref_desktop_grid_cloumn_size", columnPicker.getValue()).commit();
                // The casts keep whole numbers in the summary; with 5 rows and 4 columns it reads
                // "5 x 4".
                fragment.gridSizePreference.setSummary((int) fragment.mProfile.numRows + " x " + (int) fragment.mProfile.numColumns);
                dialog.dismiss();
                break;
        }
    }
}
