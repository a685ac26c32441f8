/*
 * Saves a text size chosen on a seek bar when the dialog is confirmed. Mode 0 writes the desktop
 * text size and updates its summary, and any other mode writes the folder text size. The progress
 * is stored as a fraction of 100 with no offset, unlike the icon scale.
 */
package com.t.launcher.setting.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.ProgressBar;
import android.widget.SeekBar;

public final class TextSizeConfirmListener implements DialogInterface.OnClickListener {
    public final DesktopPreFragment fragment;
    public final ProgressBar seekBar;
    public final Activity activity;
    public final int mode;

    public TextSizeConfirmListener(DesktopPreFragment fragment, Activity activity, SeekBar seekBar, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.activity = activity;
        this.seekBar = seekBar;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode){
            case 0: {
                // Progress 120 is stored as 1.2f and shown as "120%". The division is done in
                // double before narrowing to float.
                float textSize = (float) (seekBar.getProgress() / 100.0);
                PreferenceManager.getDefaultSharedPreferences(activity).edit()
                        .putFloat("pref_desktop_text_size", textSize).commit();
                fragment.textSizePreference.setSummary(seekBar.getProgress() + "%");
                dialog.dismiss();
                break;
            }
            default: {
                float textSize = (float) (seekBar.getProgress() / 100.0);
                PreferenceManager.getDefaultSharedPreferences(activity).edit()
                        .putFloat("pref_folder_text_size", textSize).commit();
                fragment.folderTextSizePreference.setSummary(seekBar.getProgress() + "%");
                dialog.dismiss();
                break;
            }
        }
    }
}
