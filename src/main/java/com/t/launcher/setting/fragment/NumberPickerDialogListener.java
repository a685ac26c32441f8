/*
 * Saves the values of grid size and icon scale dialogs when their confirm button is pressed. The
 * five-argument constructor keeps a row NumberPicker in target and a column NumberPicker in view,
 * plus a mode choosing portrait drawer, landscape drawer or folder grid. The four-argument
 * constructor keeps a Preference and a SeekBar and fixes mode 3. Each branch writes its values
 * into the fragment's DeviceProfile and the default shared preferences, updates a summary, then
 * dismisses the dialog.
 */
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

public final class NumberPickerDialogListener implements DialogInterface.OnClickListener {
    /**
     * Holds the row picker, or for mode 3 the Preference whose summary is updated.
     */
    public final Object target;
    public final Context context;
    public final SettingPreFragment pref;
    public final View view;
    public final int mode;

    public NumberPickerDialogListener(DrawerPreFragment pref, Preference target, Activity act, SeekBar seekBar) {
        // Mode 3 matches no case label and is handled by the default branch.
        mode = 3;
        this.pref = pref;
        this.target = target;
        context = act;
        view = seekBar;
    }

    public NumberPickerDialogListener(SettingPreFragment pref, NumberPicker rowPicker, NumberPicker columnPicker, Context context, int mode) {
        this.mode = mode;
        this.pref = pref;
        target = rowPicker;
        view = columnPicker;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode){
            case 0:
                // Mode 0 requires a DrawerPreFragment and an Activity context, since both are cast
                // here.
                DrawerPreFragment landscapeDrawerPre = (DrawerPreFragment) pref;
                NumberPicker npLandscapeRow = (NumberPicker) target;
                NumberPicker npLandscapeCol = (NumberPicker) view;
                npLandscapeRow.getValue();
                npLandscapeCol.getValue();
                landscapeDrawerPre.mProfile.landscapeRows = npLandscapeRow.getValue();
                landscapeDrawerPre.mProfile.landscapeCols = npLandscapeCol.getValue();
                PreferenceManager.getDefaultSharedPreferences((Activity) context).edit()
                        .putInt("pref_drawer_landscape_grid_row_size", npLandscapeRow.getValue()).commit();
                PreferenceManager.getDefaultSharedPreferences((Activity) context).edit()
                        .putInt("pref_drawer_landscape_grid_cloumn_size", npLandscapeCol.getValue()).commit();
                landscapeDrawerPre.landscapeGridSizePreference.setSummary(npLandscapeRow.getValue() + " x " + npLandscapeCol.getValue());
                dialog.dismiss();
                break;
            case 1:
                DrawerPreFragment drawerPre = (DrawerPreFragment) pref;
                NumberPicker npRow = (NumberPicker) target;
                NumberPicker npCol = (NumberPicker) view;
                npRow.getValue();
                npCol.getValue();
                drawerPre.mProfile.portraitRows = npRow.getValue();
                drawerPre.mProfile.portraitCols = npCol.getValue();
                // Portrait rows and columns are stored first, and the drawer icon scale is then
                // recomputed for the new grid.
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putInt("pref_drawer_grid_row_size", npRow.getValue()).commit();
                DialogViewInflater.putIntPref(context, npCol.getValue(), "pref_drawer_grid_cloumn_size");
                drawerPre.gridSizePreference.setSummary(npRow.getValue() + " x " + npCol.getValue());
                int rowDefaultSize = LauncherPrefs.getIntPref(context,
                        "pref_drawer_grid_row_sizepref_default_size");
                int colDefaultSize = LauncherPrefs.getIntPref(context,
                        "pref_drawer_grid_cloumn_sizepref_default_size");
                SharedPreferences.Editor putFloatEditor;
                // If either count exceeds its stored default, the scale is shrunk to fit a cell;
                // otherwise it is reset to 1.0.
                if((npRow.getValue()>rowDefaultSize)
                || (npCol.getValue()>colDefaultSize)) {
                    float iconSize = FeatureFlags.dpToPx(2,context);
                    int realSize = (int)(iconSize*FeatureFlags.density);
                    float value = LauncherPrefs.getDrawerIconScale(context);
                    DeviceProfile grid = drawerPre.mProfile;
                    int winW = grid.screenWidth;
                    int winH = grid.screenHeight- grid.topInset;
                    // Cell width and height divide the screen size, less the top inset for height,
                    // by the counts just written into mProfile above, so they reflect the newly
                    // picked grid.
                    float itemWidth = (float)winW / grid.portraitCols;
                    float itemHeight = (float)winH / grid.portraitRows;
                    // Shrink the icon scale until the icon fits into a grid cell
                    while ((value > 0.5f)&&(((realSize/itemWidth> 0.8f)||(realSize/itemHeight >0.7f)))){
                        // Each pass lowers the scale by 0.05 until the icon is at most 80% of the
                        // cell width and 70% of its height, or the scale is no longer above 0.5.
                        // For example, with a stored scale of 1.0, a 200-pixel icon in a 180-pixel
                        // cell gives 200 / 180 ≈ 1.11 > 0.8, so the scale drops to 0.95 and the
                        // icon becomes iconSize * 0.95 * density.
                        value = value - 0.05f;
                        realSize = (int) ((iconSize*value*FeatureFlags.density));
                    }
                    putFloatEditor= PreferenceManager.getDefaultSharedPreferences(context).edit().putFloat(
                            "pref_drawer_icon_scale",value);
                }else{
                    putFloatEditor=
                            PreferenceManager.getDefaultSharedPreferences(context).edit().putFloat(
                                    "pref_drawer_icon_scale",1.0f);
                }
                putFloatEditor.commit();
                dialog.dismiss();
                break;
            case 2:
                // Mode 2 requires a FolderPreFragment and, like mode 0, an Activity context.
                FolderPreFragment folderPre = (FolderPreFragment) pref;
                NumberPicker npMaxRow = (NumberPicker) target;
                NumberPicker npMaxCol = (NumberPicker) view;
                npMaxRow.getValue();
                npMaxCol.getValue();
                folderPre.mProfile.folderRows = npMaxRow.getValue();
                folderPre.mProfile.folderColumns = npMaxCol.getValue();
                PreferenceManager.getDefaultSharedPreferences((Activity) context).edit()
                        .putInt("pref_max_folder_grid_row_size", npMaxRow.getValue()).commit();
                PreferenceManager.getDefaultSharedPreferences((Activity) context).edit()
                        .putInt("pref_max_folder_grid_column_size", npMaxCol.getValue()).commit();
                folderPre.maxGridSizePref.setSummary(folderPre.mProfile.folderRows + " x " + folderPre.mProfile.folderColumns);
                dialog.dismiss();
                break;
            default:
                SeekBar sb = (SeekBar) view;
                Preference preference = (Preference) target;
                // Only the drawer icon scale preference is persisted, as (progress + 50) / 100;
                // for example, progress 40 stores 0.9. The summary is set for any preference, here
                // to 90%.
                if (preference == ((DrawerPreFragment) pref).drawerIconScalePreference) {
                    float iconScale = (float) ((sb.getProgress() + 50) / 100.0);
                    PreferenceManager.getDefaultSharedPreferences((Activity) context).edit()
                            .putFloat("pref_drawer_icon_scale", iconScale).commit();
                }
                preference.setSummary((sb.getProgress() + 50) + "%");
                dialog.dismiss();
                break;
        }
    }
}
