/*
 * Resyncs a notification switch when its dialog is dismissed: mode 0 refreshes the static
 * missed-call preference and any other mode refreshes the SMS one, so both statics on
 * NotificationPreFragment must be set before dismissal.
 */
package com.t.launcher.setting.fragment;

import android.content.DialogInterface;

public final class NotificationDismissListener implements DialogInterface.OnDismissListener {
    public final int mode;

    public NotificationDismissListener(int mode){this.mode = mode;}

    @Override
    public void onDismiss(DialogInterface dialog) {
        switch (mode){
            case 0:
                NotificationPreFragment.missedCallPreference.syncSwitch();
                break;
            default:
                NotificationPreFragment.smsPreference.syncSwitch();
                break;
        }
    }
}
