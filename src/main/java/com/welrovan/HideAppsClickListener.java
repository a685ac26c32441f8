/*
 * Click listener for the hidden-apps screen. Type 0 opens the app picker in the way chosen by the
 * activity's request code. Any other type shows a confirmation dialog whose positive button is
 * handled by a ConfirmClickListener that wraps this listener.
 */
package com.welrovan;

import android.content.Intent;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.t.launcher.cool.R;
import com.welrovan.select.activities.ChoseAppsActivity;

import dialogs.ConfirmClickListener;
import app.jalraro.util.EffectUtils;

public final class HideAppsClickListener implements View.OnClickListener {
    public final int type;
    public final HideAppsShowActivity activity;

    public HideAppsClickListener(HideAppsShowActivity hideAppsShowActivity, int i) {
        this.type = i;
        this.activity = hideAppsShowActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HideAppsShowActivity hideAppsShowActivity = this.activity;
        switch (this.type) {
            case 0:
                // Request code 1001 opens the picker with the hidden apps preselected and request
                // code 33. Request code 1002 uses the private-folder list and code 69. Any other
                // request code does nothing.
                int requestCode = hideAppsShowActivity.requestCode;
                if (requestCode != 1001) {
                    if (requestCode == 1002) {
                        ChoseAppsActivity.startForResult(hideAppsShowActivity, hideAppsShowActivity.privateFolderApps, null, hideAppsShowActivity.getString(R.string.pref_common_select_application_title), 69);
                    }
                } else {
                    String hiddenApps = hideAppsShowActivity.hiddenApps;
                    String string = hideAppsShowActivity.getString(R.string.select_app_to_hide);
                    Intent intent = new Intent(hideAppsShowActivity, ChoseAppsActivity.class);
                    // The bound_* extras pass the preselected packages, the request code and the
                    // title. The same code 33 is used in startActivityForResult, so the result
                    // comes back under 33.
                    intent.putExtra("bound_selected_pkg", hiddenApps);
                    intent.putExtra("bound_request_code", 33);
                    intent.putExtra("bound_activity_title", string);
                    hideAppsShowActivity.startActivityForResult(intent, 33);
                }
                return;
            default:
                MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(hideAppsShowActivity, EffectUtils.getMaterialDialogTheme(hideAppsShowActivity));
                materialAlertDialogBuilder.setTitle(R.string.hide_apps_notify_dialog_title);
                materialAlertDialogBuilder.setMessage(R.string.hide_apps_notify_dialog_content);
                // Cancel has no listener, so it only closes the dialog.
                materialAlertDialogBuilder.setPositiveButton(R.string.confirm, new ConfirmClickListener(this, 3));
                materialAlertDialogBuilder.setNegativeButton(R.string.cancel, null);
                materialAlertDialogBuilder.show();
                return;
        }
    }
}
