/*
 * Saves an icon scale picked on a seek bar once the dialog is confirmed. The preference passed in
 * is compared by identity with the fragment's desktop and folder icon scale preferences to choose
 * the key. Its summary then shows the percentage.
 */
package com.t.launcher.setting.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ProgressBar;
import android.widget.SeekBar;

public final class IconScaleConfirmListener implements DialogInterface.OnClickListener{
    public final DesktopPreFragment fragment;
    public final Activity activity;
    public final ProgressBar seekBar;
    public final Preference preference;


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Seek bar progress starts at 50%
        if(preference == fragment.iconScalePreference) {
            // Progress 30 gives (30 + 50) / 100.0 = 0.8, stored as a float.
            float scale = (float) ((seekBar.getProgress() + 50) / 100.0);
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putFloat("pref_desktop_icon_scale", scale).commit();
        }
        else if(preference == fragment.folderIconScalePreference) {
            float scale = (float) ((seekBar.getProgress() + 50) / 100.0);
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putFloat("pref_folder_icon_scale", scale).commit();
        }
        // Integer addition runs before concatenation, so progress 30 shows "80%". This summary is
        // set even when the preference matches neither key.
        preference.setSummary(seekBar.getProgress() + 50 + "%");
        dialogInterface.dismiss();
    }

    public IconScaleConfirmListener(DesktopPreFragment fragment, Preference preference, Activity activity, SeekBar seekBar){
        this.fragment = fragment;
        this.preference =  preference;
        this.activity = activity;
        this.seekBar = seekBar;
    }
}
