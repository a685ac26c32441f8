/*
 * Closes the dialog that reports the click: modes 0, 1 and 2 dismiss it, and any other mode
 * cancels it, so only those other modes also fire the dialog's cancel listener.
 */
package com.t.launcher.setting.sub;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public DismissClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                dialog.dismiss();
                break;
            default:
                dialog.cancel();
                break;
        }
    }
}
