/*
 * Reads a theme package name and an optional label from the launching intent. With no label extra,
 * it takes the installed app's label from PackageManager, then shows a Material confirm dialog
 * whose message contains that label. The Cancel and Confirm buttons go to DialogActionListener and
 * ActionClickListener with fixed codes. Destroying the activity kills its whole process.
 */
package com.t.launcher.theme;

import app.dialog.DialogActionListener;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.theme.ActionClickListener;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.t.launcher.cool.R;
import com.umeng.analytics.MobclickAgent;

import app.jalraro.util.EffectUtils;

public class IconThemeApplyActivity extends Activity {

    public String packageName;
    public String appLabel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            packageName = intent.getStringExtra("com.t.launcher.theme.EXTRA_PKG");
            // properties of the theme
            appLabel = intent.getStringExtra("com.t.launcher.theme.EXTRA_NAME");
            // The label is looked up only when the intent gives a package but no label.
            if (appLabel == null && packageName != null) {
                PackageManager pm = getPackageManager();
                try {
                    appLabel = pm.getApplicationLabel(pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA)).toString();
                } catch (PackageManager.NameNotFoundException e) {
                    // If the package is not installed, the label stays null and the exception is
                    // only printed.
                    e.printStackTrace();
                }
            }
            // Falls back to an empty string so the dialog message does not format the label as
            // "null".
            if (appLabel == null) {
                appLabel = "";
            }
            String style = intent.getStringExtra("com.t.launcher.theme.EXTRA_STYLE");
        }

        MaterialAlertDialogBuilder ab = new MaterialAlertDialogBuilder(this, EffectUtils.getMaterialDialogTheme(this));
        ab.setTitle(R.string.icon_theme_apply_dialog_title);
        ab.setMessage(getString(R.string.icon_theme_apply_dialog_msg, appLabel));
        ab.setNegativeButton(R.string.cancel, new DialogActionListener(this, 5));
        ab.setPositiveButton(R.string.confirm, new ActionClickListener(this, 16));
        ab.show();

    }

    @Override
    public final void onDestroy() {
        // Kills the current process by its own pid whenever this activity is destroyed, so
        // everything else running in that process ends with it.
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
