package app.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.android.customization.model.color.CheckedChangeListener;

/**
 * "Go to settings" of the round-corner screen's permission prompt: opens the system screen that
 * lets this app draw over other apps. Kind 0 comes from the prompt that also resets the switch,
 * kind 1 from the older-device prompt; both open the same screen.
 */
public final class GoToSettingsListener implements DialogInterface.OnClickListener {
    public final CheckedChangeListener source;
    public final int kind;

    public GoToSettingsListener(CheckedChangeListener source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Context context = (Context) source.target;
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
        dialog.dismiss();
    }
}
