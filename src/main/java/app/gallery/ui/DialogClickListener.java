/*
 * Handles a dialog's buttons for the image selector by action code. Code 0 cancels the dialog,
 * opens the system app-details settings page for this app and sets openedSettings on the activity;
 * any other code finishes the activity.
 */
package app.gallery.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.gallery.imageselector.ImageSelectorActivity;

import java.util.ArrayList;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ImageSelectorActivity activity;

    public DialogClickListener(ImageSelectorActivity activity2, int action) {
        this.action = action;
        this.activity = activity2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ImageSelectorActivity activity2 = this.activity;
        switch (action) {
            case 0:
                dialogInterface.cancel();
                ArrayList arrayList = ImageSelectorActivity.globalSelectedImages;
                activity2.getClass();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package: URI names this app's own entry on that settings page.
                intent.setData(Uri.parse("package:" + activity2.getPackageName()));
                activity2.startActivity(intent);
                activity2.openedSettings = true;
                return;
            default:
                activity2.finish();
                return;
        }
    }
}
