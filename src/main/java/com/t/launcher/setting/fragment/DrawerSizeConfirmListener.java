/*
 * Confirms drawer seekbar dialogs. On the button press it reads the seekbar's progress, commits a
 * derived value to the default shared preferences, updates the matching summary on
 * DrawerPreFragment and dismisses the dialog. Mode 0 stores icon background transparency; any
 * other mode stores drawer text size.
 */
package com.t.launcher.setting.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.ProgressBar;
import android.widget.SeekBar;

/**
 * Listener for Drawer confirm operation
 */
public final class DrawerSizeConfirmListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final Activity activity;
    public final SeekBar bar;
    public final DrawerPreFragment fragment;

    public DrawerSizeConfirmListener(DrawerPreFragment fragment, Activity activity, SeekBar bar, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.activity = activity;
        this.bar = bar;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final Activity a = activity;
        final ProgressBar bar = this.bar;
        final DrawerPreFragment pf = fragment;
        switch (mode) {
            case 0:
                // The stored value is the inverse of the bar: progress 255 stores 0, progress 0
                // stores 255.
                int drawerIconTransparent = 255 - bar.getProgress();
                PreferenceManager.getDefaultSharedPreferences(a).edit()
                        .putInt("pref_iconbg_transparent", drawerIconTransparent).commit();
                // The summary uses integer division, so progress 128 shows as 50%.
                pf.iconBackgroundTransparentPreference.setSummary(bar.getProgress() * 100 / 255 + "%");
                dialog.dismiss();
                break;

            default:
                // Progress is read as a plain percent with no offset: 100 stores 1.0f and 85
                // stores 0.85f.
                float drawerIconSize = (float) (bar.getProgress() / 100.0);
                PreferenceManager.getDefaultSharedPreferences(a).edit()
                        .putFloat("pref_drawer_text_size", drawerIconSize).commit();
                pf.drawerTextSizePreference.setSummary(bar.getProgress() + "%");
                dialog.dismiss();
                break;
        }
    }

}
