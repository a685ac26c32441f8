package dialogs;

import android.content.DialogInterface;
import android.content.Intent;

import com.welrovan.HideAppsClickListener;

/**
 * Confirm button of the hidden apps' notification dialog (kind 3): opens the system screen where
 * the launcher is given notification access, which it needs to keep hidden apps' notifications
 * from showing.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public ConfirmClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HideAppsClickListener listener = (HideAppsClickListener) target;
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            listener.activity.startActivity(intent);
        } catch (Exception ignored) {
        }
        dialog.dismiss();
    }
}
