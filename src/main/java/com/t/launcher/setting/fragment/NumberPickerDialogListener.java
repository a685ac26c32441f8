package com.t.launcher.setting.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.SeekBar;

import com.welrovan.DeviceProfile;
import com.welrovan.DialogViewInflater;
import com.welrovan.FeatureFlags;
import launcher.prefs.LauncherPrefs;

/**
 * Positive-button handler shared by the drawer and folder grid dialogs and the icon-scale dialog.
 * Modes 0 and 1 expect a DrawerPreFragment, mode 2 a FolderPreFragment, each with the row picker
 * in target and the column picker in view. Any other mode expects a Preference in target and a
 * SeekBar in view.
 */
public final class NumberPickerDialogListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final Context context;
    public final SettingPreFragment pref;
    public final View view;
    public final int mode;

    /**
     * Always sets mode 3, so onClick takes the seek-bar branch.
     */
    public NumberPickerDialogListener(DrawerPreFragment pref, Preference target, Activity act, SeekBar seekBar) {
        mode = 3;
        this.pref = pref;
        this.target = target;
        context = act;
        view = seekBar;
    }

    /**
     * Mode 0 is the landscape drawer grid, 1 the portrait drawer grid and 2 the folder maximum
     * grid.
     */
    public NumberPickerDialogListener(SettingPreFragment pref, NumberPicker picker, NumberPicker picker1, Context context, int mode) {
        this.mode = mode;
        this.pref = pref;
        target = picker;
        view = picker1;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode){
            case 0:
                DrawerPreFragment pre0 = (DrawerPreFragment) pref;
                NumberPicker np1 = (NumberPicker) target;
                NumberPicker np2 = (NumberPicker) view;
                np1.getValue();
                np2.getValue();
                pre0.mProfile.landscapeRows = np1.getValue();
                pre0.mProfile.landscapeCols = np2.getValue();
                // Casts context to Activity, so mode 0 must be built with an Activity. Mode 1
                // receives the application context and never makes this cast.
                PreferenceManager.getDefaultSharedPreferences((Activity) context).edit()
                        .putInt("pref_drawer_landscape_grid_row_size", np1.getValue()).commit();
                PreferenceManager.getDefaultSharedPreferences((Activity) context).edit()
                        .putInt("pref_drawer_landscape_grid_cloumn_size", np2.getValue()).commit();
                pre0.landscapeGridSizePreference.setSummary(np1.getValue() + " x " + np2.getValue());
                dialog.dismiss();
                break;
            case 1:
                DrawerPreFragment pre1 = (DrawerPreFragment) pref;
                NumberPicker np11 = (NumberPicker) target;
                NumberPicker np21 = (NumberPicker) view;
                np11.getValue();
                np21.getValue();
                pre1.mProfile.portraitRows = np11.getValue();
                pre1.mProfile.portraitCols = np21.getValue();
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putInt("pref_drawer_grid_row_size", np11.getValue()).commit();
                DialogViewInflater.putIntPref(context, np21.getValue(), "pref_drawer_grid_cloumn_size");
                pre1.gridSizePreference.setSummary(np11.getValue() + " x " + np21.getValue());
                // The default-size keys are the grid key with "pref_default_size" appended.
                int rowDefaultSize = LauncherPrefs.getIntPref(context,
                        "pref_drawer_grid_row_sizepref_default_size");
                int colDefaultSize = LauncherPrefs.getIntPref(context,
                        "pref_drawer_grid_cloumn_sizepref_default_size");
                SharedPreferences.Editor putFloatEditor;
                // The icon scale is recomputed only when either axis exceeds its stored default;
                // otherwise it goes back to 1.0.
                if((np11.getValue()>rowDefaultSize)
                || (np21.getValue()>colDefaultSize)) {
                    float iconSize = FeatureFlags.dpToPx(2,context);
                    int realSize = (int)(iconSize*FeatureFlags.density);
                    float value = LauncherPrefs.getDrawerIconScale(context);
                    DeviceProfile grid = pre1.mProfile;
                    int winW = grid.screenWidth;
                    int winH = grid.screenHeight- grid.topInset;
                    // portraitCols and portraitRows were just set from the pickers, so the cells
                    // reflect the new grid, e.g. 1080 px / 5 columns = 216 px per cell.
                    float itemWidth = (float)winW / grid.portraitCols;
                    float itemHeight = (float)winH / grid.portraitRows;
                    // Shrink the icon scale until the icon fits into a grid cell
                    while ((value > 0.5f)&&(((realSize/itemWidth> 0.8f)||(realSize/itemHeight >0.7f)))){
                        // Steps down by 0.05. The bound is checked before each step, so the last
                        // step can end at 0.5 or just under it.
                        value = value - 0.05f;
                        realSize = (int) ((iconSize*(float)value*FeatureFlags.density));
                    }
                    putFloatEditor= PreferenceManager.getDefaultSharedPreferences(context).edit().putFloat(
                            "pref_drawer_icon_scale",value);
                }else{
                    putFloatEditor=
                            PreferenceManager.getDefaultSharedPreferences(context).edit().putFloat(
                                    "pref_drawer_icon_scale",1.0f);
                }
                // One commit covers both branches.
                putFloatEditor.commit();
                dialog.dismiss();
                break;
            case 2:
                FolderPreFragment pre2 = (FolderPreFragment) pref;
                NumberPicker npMaxRow = (NumberPicker) target;
                NumberPicker npMaxCol = (NumberPicker) view;
                npMaxRow.getValue();
                npMaxCol.getValue();
                pre2.mProfile.folderRows = npMaxRow.getValue();
                pre2.mProfile.folderColumns = npMaxCol.getValue();
                PreferenceManager.getDefaultSharedPreferences((Activity) context).edit()
                        .putInt("pref_max_folder_grid_row_size", npMaxRow.getValue()).commit();
                PreferenceManager.getDefaultSharedPreferences((Activity) context).edit()
                        .putInt("pref_max_folder_grid_column_size", npMaxCol.getValue()).commit();
                pre2.maxGridSizePref.setSummary(pre2.mProfile.folderRows + " x " + pre2.mProfile.folderColumns);
                dialog.dismiss();
                break;
            default:
                SeekBar sb = (SeekBar) view;
                Preference preference = (Preference) target;
                if (preference == ((DrawerPreFragment) pref).drawerIconScalePreference) {
                    // Progress is the percentage minus 50: progress 0 gives 0.5 and progress 50
                    // gives 1.0.
                    float value99 = (float) ((sb.getProgress() + 50) / 100.0);
                    PreferenceManager.getDefaultSharedPreferences((Activity) context).edit()
                            .putFloat("pref_drawer_icon_scale", value99).commit();
                }
                // The summary is set even when the preference is not the icon-scale one, e.g.
                // progress 30 gives "80%".
                preference.setSummary((sb.getProgress() + 50) + "%");
                dialog.dismiss();
                break;
        }
    }
}
