/*
 * On boot completion it writes a true boot_flag into the "launcher_extra_pre_name" store, then
 * opens Launcher in a new task with an extra_boot marker if SettingsActivity reports this app is
 * not the default home app.
 */
package com.t.launcher.alive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.service.PrefsStore;

import com.welrovan.Launcher;
import com.t.launcher.setting.pref.SettingsActivity;

public class LauncherBootReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Other actions return at once, so the flag is only written on boot.
        if (!TextUtils.equals(intent.getAction(), Intent.ACTION_BOOT_COMPLETED)) {
            return;
        }

        PrefsStore.getInstance(context).putBooleanValue(
                "launcher_extra_pre_name", "boot_flag", true);
        // Errors from the default check or the start are swallowed.
        try {
            if (!SettingsActivity.isDefaultLauncher(context))   {
                Intent launcher = new Intent(context, Launcher.class);
                launcher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launcher.putExtra("extra_boot", 1);
                context.startActivity(launcher);
            }
        } catch (Exception e) {
        }
    }
}
