package com.welrovan;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Buttons of a Launcher; kind picks the action. Kind 9, the button of the "set as default
 * launcher" hint, opens the system's home app settings.
 */
public final class LauncherActionListener implements View.OnClickListener {
    public final Launcher launcher;
    public final int kind;

    public LauncherActionListener(Launcher launcher, int kind) {
        this.launcher = launcher;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 9) {
            launcher.startActivity(new Intent(Settings.ACTION_HOME_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
