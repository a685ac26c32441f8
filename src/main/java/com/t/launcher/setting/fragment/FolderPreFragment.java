package com.t.launcher.setting.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.t.launcher.cool.R;
import com.t.launcher.setting.sub.IconListPreference;

import app.theme.OptionClickListener;
import launcher.prefs.LauncherPrefs;

/**
 * Folder settings: style, background colour, the largest folder grid, label size and icon scale.
 * The rows' dialogs store through NumberPickerDialogListener (mode 2) and OptionClickListener
 * (kinds 2 and 3).
 */
public class FolderPreFragment extends SettingPreFragment implements Preference.OnPreferenceClickListener {
    public static final int DEFAULT_VALUE = 0;

    public Preference maxGridSizePref;
    public Preference textSizePref;
    public Preference iconScalePref;
    public Preference folderBackgroundColorPref;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        addPreferencesFromResource(R.xml.preference_folder);
        folderBackgroundColorPref = findPreference("pref_folder_background_color");
        maxGridSizePref = findPreference("pref_max_folder_grid_size");
        maxGridSizePref.setSummary(mProfile.folderRows + " x " + mProfile.folderColumns);
        maxGridSizePref.setOnPreferenceClickListener(this);
        textSizePref = findPreference("pref_folder_text_size");
        textSizePref.setSummary((int) (100 * LauncherPrefs.getFolderTextSize(mContext)) + "%");
        textSizePref.setOnPreferenceClickListener(this);
        iconScalePref = findPreference("pref_folder_icon_scale");
        iconScalePref.setSummary((int) (100 * LauncherPrefs.getFolderIconScale(mContext)) + "%");
        iconScalePref.setOnPreferenceClickListener(this);
        Preference transitionAnimation = findPreference("pref_folder_transition_animation");
        IconListPreference stylePref = (IconListPreference) findPreference("pref_folder_style");
        stylePref.setOnPreferenceChangeListener(new StylePreferenceChangeListener(this, transitionAnimation, maxGridSizePref, 1));
        // The MI and EMUI styles draw their own folder: white label, no colour or animation choice.
        if (LauncherPrefs.isMiFolderStyle(mContext) || LauncherPrefs.isEmuiFolderStyle(mContext)) {
            LauncherPrefs.setFolderIconLabelColor(Color.WHITE, mContext);
            transitionAnimation.setEnabled(false);
            maxGridSizePref.setEnabled(false);
            folderBackgroundColorPref.setEnabled(false);
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Activity activity = getActivity();
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        if (preference == maxGridSizePref) {
            View layout = LayoutInflater.from(activity).inflate(R.layout.two_number_picker_preference_layout, null);
            NumberPicker rows = layout.findViewById(R.id.picker1);
            rows.setMinValue(2);
            rows.setMaxValue(10);
            rows.setValue(mProfile.folderRows);
            ((TextView) layout.findViewById(R.id.title1)).setText(R.string.row);
            NumberPicker columns = layout.findViewById(R.id.picker2);
            columns.setMinValue(1);
            columns.setMaxValue(5);
            columns.setValue(mProfile.folderColumns);
            ((TextView) layout.findViewById(R.id.title2)).setText(R.string.column);
            builder.setTitle(R.string.pref_max_folder_grid_size_title).setView(layout)
                    .setPositiveButton(R.string.confirm, new NumberPickerDialogListener(this, rows, columns, activity, 2));
        } else {
            View layout = LayoutInflater.from(activity).inflate(R.layout.preference_seekbar_drawericonsize, null);
            SeekBar seekBar = layout.findViewById(R.id.drawerIconSizeseekBar);
            TextView valueText = layout.findViewById(R.id.drawerIconSizetextView);
            if (preference == textSizePref) {
                // Text size: progress is the percentage, up to 150.
                int value = (int) (100 * LauncherPrefs.getFolderTextSize(activity));
                seekBar.setMax(150);
                seekBar.setProgress(value);
                valueText.setText(value + "%");
                seekBar.setOnSeekBarChangeListener(new SeekBarTextListener(valueText, 2));
                builder.setTitle(R.string.pref_desktop_text_size_title)
                        .setPositiveButton(R.string.confirm, new OptionClickListener(this, activity, seekBar, 2));
            } else {
                // Icon scale: progress is the percentage less 50.
                int value = (int) (100 * LauncherPrefs.getFolderIconScale(activity));
                seekBar.setProgress(value - 50);
                valueText.setText(value + "%");
                seekBar.setOnSeekBarChangeListener(new SeekBarTextListener(valueText, 0));
                builder.setTitle(R.string.pref_icon_scale_title)
                        .setPositiveButton(R.string.confirm, new OptionClickListener(activity, seekBar, preference, 3));
            }
            builder.setView(layout);
        }
        builder.setNegativeButton(R.string.cancel, null).show();
        return true;
    }
}
