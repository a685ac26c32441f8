/*
 * Handles clicks for AlertDialog2, with mode choosing between closing the dialog and running its
 * pending action. Both paths clear pendingListener, so an action runs at most once.
 */
package app.ui2;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final int mode;
    public final AlertDialog2 dialog;

    public DialogClickListener(AlertDialog2 dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            // Mode 0 closes the dialog and ignores errors from dismiss, so the listener is still
            // cleared and the shared flag is still set.
            case 0:
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
                dialog.pendingListener = null;
                AlertDialog2.userDismissed = true;
                break;
            default:
                // The pending action runs only if present and is cleared right after, so a second
                // click does nothing.
                if (dialog.pendingListener != null) {
                    dialog.pendingListener.onClick(v);
                    dialog.pendingListener = null;
                }
                break;
        }
    }
}
