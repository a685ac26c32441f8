/*
 * Handles the two buttons of the color theme settings screen: one notifies the launcher and may
 * switch the current theme to the color theme before closing, and any other action type saves the
 * settings and closes.
 */
package app.iconpack;

import android.content.Intent;
import android.view.View;

import com.t.launcher.cool.R;
import com.t.launcher.theme.ColorThemeConfigActivity;

import launcher.prefs.LauncherPrefs;

public final class ThemeClickListener implements View.OnClickListener {
    public final ColorThemeConfigActivity activity;
    /**
     * 0 selects the broadcast-and-apply path; every other value selects save-and-close.
     */
    public final int actionType;

    public ThemeClickListener(ColorThemeConfigActivity activity, int i) {
        this.actionType = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ColorThemeConfigActivity activity = this.activity;
        switch (this.actionType) {
            case 0:
                // Sends the broadcast only to the launcher package, with EXTRA_PREF_CHANGE set so
                // the receiver knows preferences changed.
                Intent intent = new Intent("com.t.launcher.ACTION_COLOR_THEME_SETTING");
                intent.putExtra("EXTRA_PREF_CHANGE", true);
                intent.setPackage("com.t.launcher.cool");
                activity.sendBroadcast(intent);
                // The theme package and name are stored and a result is set only when the activity
                // recorded a change; otherwise it just closes.
                if (activity.prefsChanged || activity.packageNameColor) {
                    LauncherPrefs.setThemePackageName(activity, "com.t.launcher.colortheme");
                    LauncherPrefs.setThemeAppName(activity, activity.getResources().getString(R.string.android_color_theme));
                    activity.setResult(-1);
                }
                activity.finish();
                return;
            default:
                int[] presetColors = ColorThemeConfigActivity.PRESET_COLORS;
                // Settings are saved before finish so they are written while the activity is still
                // open.
                activity.saveSettings();
                activity.finish();
                return;
        }
    }
}
