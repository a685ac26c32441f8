/*
 * Handles a dialog button for the notification settings screen, with behaviour chosen by a mode
 * fixed at construction. Modes 0 and 1 open the system notification-listener settings. Mode 2
 * launches the widget picker with a newly allocated widget id, and any other mode unchecks the
 * fragment's whatsappPreference. Every branch dismisses the dialog itself.
 */
package com.t.launcher.setting.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.welrovan.LauncherAppWidgetHost;

public final class NotificationDialogListener implements DialogInterface.OnClickListener{
    public final NotificationPreFragment fragment;
    public final int mode;

    public NotificationDialogListener(NotificationPreFragment fragment,int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (mode){
            case 0: {
                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                // NEW_TASK lets the settings activity start in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.startActivity(intent);
                dialogInterface.dismiss();
                break;
            }
            case 1: {
                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.startActivity(intent);
                dialogInterface.dismiss();
                break;
            }
            case 2: {
                Intent intent = new Intent();
                intent.setAction("android.appwidget.action.APPWIDGET_PICK");
                // The widget host is created only once, with host id 1025, and kept on the
                // fragment so later picks reuse it.
                if (fragment.widgetHost == null) {
                    LauncherAppWidgetHost host = fragment.widgetHost = new LauncherAppWidgetHost(fragment.mContext, 1025);
                    try {
                        host.startListening();
                    } catch (Exception | Error e) {
                        // The host may fail to start listening; the widget id is still allocated
                    }
                }
                intent.putExtra("appWidgetId", fragment.widgetHost.allocateAppWidgetId());
                // The picker result comes back to the fragment under request code 1110.
                fragment.startActivityForResult(intent, 1110);
                dialogInterface.dismiss();
                break;
            }
            default:
                fragment.whatsappPreference.setChecked(false);
                dialogInterface.dismiss();
                break;
        }
    }
}
