/*
 * Handles a click on a dock preference, with the mode fixed at construction choosing what happens.
 * Mode 0 starts DockBgSettingActivity. Any other mode builds a Material dialog with a seekbar for
 * dock icon size, filled from LauncherPrefs. On confirm, the dialog hands the fragment, activity
 * and seekbar to OptionClickListener with mode 1.
 */
package com.t.launcher.setting.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.t.launcher.cool.R;
import com.welrovan.DialogViewInflater;
import com.t.launcher.setting.DockBgSettingActivity;
import app.theme.OptionClickListener;
import app.jalraro.util.EffectUtils;
import launcher.prefs.LauncherPrefs;

/**
 * Listener for click Dock preferences
 */
public final class DockPreClickListener implements Preference.OnPreferenceClickListener {

    public final DockPreFragment fragment;
    /**
     * Mode 0 opens the background screen; every other value shows the icon-size dialog.
     */
    public final int mode;

    public DockPreClickListener(DockPreFragment f, int mode) {
        this.mode = mode;
        this.fragment = f;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        final DockPreFragment f = fragment;
        switch (mode) {
            case 0:
                // Any exception from starting the activity is printed and swallowed, so the click
                // still returns normally.
                try {
                    Intent intent = new Intent(f.getActivity(), DockBgSettingActivity.class);
                    f.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning false means the click is not reported as handled, so the preference's
                // own click handling can still run.
                return false;

            default:
                {
                    final Activity activity = f.getActivity();
                    MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(activity,
                            EffectUtils.getMaterialDialogTheme(activity));
                    @SuppressLint("InflateParams") View view =
                            DialogViewInflater.inflateView(alertDialog, R.layout.preference_seekbar_drawericonsize, null);
                    final SeekBar bar = (SeekBar) view.findViewById(R.id.drawerIconSizeseekBar);
                    final TextView valueText = (TextView) view.findViewById(R.id.drawerIconSizetextView);
                    // The stored size is a fraction, so it is scaled to a percent: 0.9 becomes 90.
                    int value = (int) (LauncherPrefs.getDockIconSize(activity) * 100);
                    valueText.setText(value + "%");
                    // The bar is offset by 50, so progress 0 means 50%: a size of 90% sets
                    // progress 40.
                    bar.setProgress(value - 50);
                    bar.setOnSeekBarChangeListener(new SeekBarTextListener(valueText, 3));

                    alertDialog.setTitle(R.string.pref_dock_icon_size_title)
                            .setView(view)
                            .setPositiveButton(R.string.confirm, new OptionClickListener(f, activity, bar, 1))
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                }
                return false;
        }
    }

}
