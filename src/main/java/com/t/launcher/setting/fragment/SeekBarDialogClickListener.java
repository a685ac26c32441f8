/*
 * Saves the confirmed seek bar value as a factor in the default shared preferences and shows it as
 * a percent in the matching ThemePreFragment summary, then dismisses the dialog. Action 0 writes
 * the text size and every other action writes the icon scale.
 */
package com.t.launcher.setting.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.ProgressBar;
import android.widget.SeekBar;

/**
 * Confirms the text size and icon scale dialogs of the theme preferences.
 */
public final class SeekBarDialogClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final SeekBar seekBar;
    public final ThemePreFragment fragment;
    public final int action;

    public SeekBarDialogClickListener(ThemePreFragment fragment,Activity activity,SeekBar seekBar,int action) {
        this.action = action;
        this.activity = activity;
        this.seekBar = seekBar;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity activity = this.activity;
        ProgressBar seekBar = this.seekBar;
        ThemePreFragment fragment = this.fragment;
        switch (action) {
            case 0:
                // Progress maps straight to the factor: 120 is stored as 1.2f and shown as "120%".
                float new_progress = (float) (seekBar.getProgress() / 100.0);
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putFloat("pref_theme_all_text_size", new_progress).commit();
                fragment.textSizePreference.setSummary(seekBar.getProgress() + "%");
                dialog.dismiss();
                break;
            default:
                // Icon scale progress is offset by 50: progress 35 is stored as 0.85f and shown as
                // "85%".
                float iconScale = (float) ((seekBar.getProgress() + 50) / 100.0);
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putFloat("pref_icon_scale", iconScale).commit();
                fragment.iconScalePreference.setSummary((seekBar.getProgress() + 50) + "%");
                dialog.dismiss();
                break;

        }

    }
}
