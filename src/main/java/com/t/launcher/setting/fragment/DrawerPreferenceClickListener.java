/*
 * Opens the dialog or screen behind each clickable drawer setting, chosen by the mode fixed at
 * construction. Grid sizes use two NumberPickers whose values NumberPickerDialogListener saves on
 * confirm. Icon scale, label text size and icon background transparency use a SeekBar whose live
 * percentage SeekBarTextListener draws; NumberPickerDialogListener or DrawerSizeConfirmListener
 * receives the bar when confirm is pressed. Other modes start the app groups screen, the folder
 * app picker or the hidden apps screen, and every branch returns false.
 */
package com.t.launcher.setting.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import app.jalraro.util.EffectUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.AppsDrawerGroupsActivity;
import com.welrovan.select.activities.ChoseAppsActivity;
import com.welrovan.DialogViewInflater;
import com.welrovan.HideAppsShowActivity;
import com.t.launcher.cool.R;
import com.t.launcher.locker.UnlockPatternActivity;
import launcher.prefs.LauncherPrefs;

import java.util.ArrayList;

public final class DrawerPreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final DrawerPreFragment pref;
    public final int mode;

    public DrawerPreferenceClickListener(DrawerPreFragment pref, int mode) {
        this.mode=mode;
        this.pref = pref;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Activity activity;
        // Modes: 0 portrait grid, 1 landscape grid, 2 icon scale, 3 label text size, 4 app groups,
        // 5 folder app picker, 6 hidden apps, anything else icon background transparency.
        switch (mode){
            case 0:
                activity = pref.getActivity();
                MaterialAlertDialogBuilder alertDialog0 = new MaterialAlertDialogBuilder(activity,EffectUtils.getMaterialDialogTheme(activity));
                View view = DialogViewInflater.inflateLayout(alertDialog0,R.layout.two_number_picker_preference_layout,null);
                NumberPicker nonumberPickerX = (NumberPicker) view.findViewById(R.id.picker1);
                // Both pickers span 2 to 10 and start from the portrait rows and columns held in
                // the fragment's shared DeviceProfile.
                nonumberPickerX.setMaxValue(10);
                nonumberPickerX.setMinValue(2);
                nonumberPickerX.setValue(pref.mProfile.portraitRows);
                ((TextView) view.findViewById(R.id.title1)).setText(R.string.row);
                NumberPicker numberPickerY = (NumberPicker) view.findViewById(R.id.picker2);
                numberPickerY.setMaxValue(10);
                numberPickerY.setMinValue(2);
                numberPickerY.setValue(pref.mProfile.portraitCols);
                ((TextView) view.findViewById(R.id.title2)).setText(R.string.column);
                Context appctx=activity.getApplicationContext();
                // Listener mode 1 is its portrait branch, which writes rows and columns back to
                // pref.mProfile and the shared preferences and may recompute the icon scale.
                alertDialog0.setTitle(R.string.pref_drawer_portrait_grid_size_title).setView(view).setPositiveButton(R.string.confirm, new NumberPickerDialogListener(pref,nonumberPickerX, numberPickerY, appctx,1)).setNegativeButton(R.string.cancel, null).show();
                return false;
            case 1:
                activity = pref.getActivity();
                MaterialAlertDialogBuilder alertDialog1 = new MaterialAlertDialogBuilder(activity,EffectUtils.getMaterialDialogTheme(activity));
                View view1 = DialogViewInflater.inflateLayout(alertDialog1,R.layout.two_number_picker_preference_layout, null);
                NumberPicker numberPicker11 = (NumberPicker) view1.findViewById(R.id.picker1);
                numberPicker11.setMaxValue(10);
                numberPicker11.setMinValue(2);
                numberPicker11.setValue(pref.mProfile.landscapeRows);
                ((TextView) view1.findViewById(R.id.title1)).setText(R.string.row);
                NumberPicker numberPickerY1 = (NumberPicker) view1.findViewById(R.id.picker2);
                // Landscape columns may go up to 20, while rows stay within 2 to 10.
                numberPickerY1.setMaxValue(20);
                numberPickerY1.setMinValue(2);
                numberPickerY1.setValue(pref.mProfile.landscapeCols);
                ((TextView) view1.findViewById(R.id.title2)).setText(R.string.column);
                alertDialog1.setTitle(R.string.pref_drawer_landscape_grid_size_title).setView(view1).setPositiveButton(R.string.confirm,
                    new NumberPickerDialogListener(pref,numberPicker11, numberPickerY1, activity,0)).setNegativeButton(R.string.cancel, null).show();
                return false;
            case 2:
                activity = pref.getActivity();
                Preference target= pref.drawerIconScalePreference;
                MaterialAlertDialogBuilder alertDialog2 = new MaterialAlertDialogBuilder(activity,EffectUtils.getMaterialDialogTheme(activity));
                View view2 = DialogViewInflater.inflateLayout(alertDialog2,R.layout.preference_seekbar_drawericonsize, null);
                SeekBar seekBar2 = (SeekBar) view2.findViewById(R.id.drawerIconSizeseekBar);
                TextView textView2 = (TextView) view2.findViewById(R.id.drawerIconSizetextView);
                if(target==pref.drawerIconScalePreference){
                    float iconScale = LauncherPrefs.getDrawerIconScale(activity);
                    // The bar holds the scale minus 50 percent: a stored scale of 0.9 gives size
                    // 90, shown as 90% with progress 40, and the confirm listener adds the 50
                    // back.
                    int size=(int) (100.0F*iconScale);
                    textView2.setText(size + "%");
                    seekBar2.setProgress(size - 50);
                    seekBar2.setOnSeekBarChangeListener(new SeekBarTextListener(textView2,5));
                    // The four-argument constructor selects the listener's seek bar branch, which
                    // stores (progress + 50) / 100 as pref_drawer_icon_scale.
                    alertDialog2.setTitle(R.string.pref_icon_scale_title).setView(view2).setPositiveButton(R.string.confirm, new NumberPickerDialogListener(pref,target,activity,seekBar2)).setNegativeButton(R.string.cancel, null).show();
                }
                return false;
            case 3:
                activity = pref.getActivity();
                MaterialAlertDialogBuilder alertDialog3 = new MaterialAlertDialogBuilder(activity,EffectUtils.getMaterialDialogTheme(activity));
                View view3 = DialogViewInflater.inflateLayout(alertDialog3,R.layout.preference_seekbar_drawericonsize, null);
                SeekBar seekBar3 = (SeekBar) view3.findViewById(R.id.drawerIconSizeseekBar);
                TextView textView3 = (TextView) view3.findViewById(R.id.drawerIconSizetextView);
                TextView hinttext=(TextView) view3.findViewById(R.id.drawerIconSizetextHint);
                hinttext.setText(R.string.pref_text_size_hint);
                // The maximum is raised before the progress is set, because progress is clamped to
                // the current maximum; a stored size of 1.2 must reach progress 120.
                seekBar3.setMax(150);
                float size3= PreferenceManager.getDefaultSharedPreferences(activity).getFloat("pref_drawer_text_size", 1.0F);
                // Unlike the icon scale bar, progress here is the percentage with no offset, so a
                // stored 1.0 becomes progress 100 and the label 100%.
                int size33=(int)(size3*100.0f);
                textView3.setText(size33 + "%");
                seekBar3.setProgress(size33);
                seekBar3.setOnSeekBarChangeListener(new SeekBarTextListener(textView3,4));
                alertDialog3.setTitle(R.string.pref_desktop_text_size_title).setView(view3).setPositiveButton(R.string.confirm,new DrawerSizeConfirmListener(pref,activity,seekBar3,1)).setNegativeButton(R.string.cancel, null).show();
                return false;
            case 4:
                activity= pref.getActivity();
                Intent showAppsByGroupsIntent = new Intent(activity, AppsDrawerGroupsActivity.class);
                try {
                    activity.startActivity(showAppsByGroupsIntent);
                } catch (Exception e) {
                    // If the plain start throws, it is retried once with an extra launch flag
                    // added, and a second failure propagates to the caller.
                    showAppsByGroupsIntent.addFlags(268435456);
                    activity.startActivity(showAppsByGroupsIntent);
                }
                return false;
            case 5:
                // The picker starts with an empty preselection and request code 34.
                ChoseAppsActivity.launchPicker(pref.getActivity(), new ArrayList(), pref.getString(R.string.select_drawer_folder_apps_title),34);
                return false;
            case 6:
                activity=pref.getActivity();
                boolean unlockHiddenApp=false;
                // The unlock screen opens, with request code 1101, only when hidden-app locking is
                // on and a non-empty pattern is stored; otherwise the hidden apps screen opens
                // directly with request code 1001.
                if (PreferenceManager.getDefaultSharedPreferences
                        (activity).getBoolean("pref_common_lock_hidden_app", false)) {
                    String LockData = LauncherPrefs.getChangeUnlockPattern(activity);
                    if (LockData!=null&&!LockData.isEmpty()) {
                        UnlockPatternActivity.launch(activity, null, null, 1101);
                        unlockHiddenApp = true;
                    }
                }
                if (!unlockHiddenApp) {
                    HideAppsShowActivity.destroyed = true;
                    HideAppsShowActivity.launch(pref.getActivity(), 1001);
                }
                return false;
            default:
                activity = pref.getActivity();
                MaterialAlertDialogBuilder alertDialog6 = new MaterialAlertDialogBuilder(activity,EffectUtils.getMaterialDialogTheme(activity));
                View view6 = DialogViewInflater.inflateLayout(alertDialog6,R.layout.preference_seekbar_drawericonsize, null);
                SeekBar seekBar6 = (SeekBar) view6.findViewById(R.id.drawerIconSizeseekBar);
                TextView textView6 = (TextView) view6.findViewById(R.id.drawerIconSizetextView);
                // The maximum goes to 255 before the progress is set, for the same clamping reason
                // as the text size bar.
                seekBar6.setMax(255);
                int transparent= PreferenceManager.getDefaultSharedPreferences(activity).getInt("pref_iconbg_transparent", 127);
                // The stored value is inverted for display: the default 127 becomes progress 128,
                // shown as 128 * 100 / 255 = 50%.
                transparent=255-transparent;
                seekBar6.setProgress(transparent);
                textView6.setText(seekBar6.getProgress() * 100 / 255 + "%");
                seekBar6.setOnSeekBarChangeListener(new SeekBarTextListener(textView6,6));
                // This bar goes to DrawerSizeConfirmListener with mode 0, while the text size bar
                // above uses mode 1.
                alertDialog6.setTitle(R.string.pref_iconbg_transparent_title).setView(view6).setPositiveButton(R.string.confirm, new DrawerSizeConfirmListener(pref, activity, seekBar6,0)).setNegativeButton(R.string.cancel, null).show();
                return false;
        }
    }
}
