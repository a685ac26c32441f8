/*
 * Handles the buttons of a dialog shown by the video selector. Action 0 opens this app's system
 * details settings page and sets openedSettings on the activity. Any other action closes the
 * selector. Both actions cancel the dialog first.
 */
package app.gallery.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.gallery.imageselector.VideoSelectorActivity;
import com.gallery.imageselector.entry.Image;

import java.util.ArrayList;

public final class VideoSelectorDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final VideoSelectorActivity activity;

    public VideoSelectorDialogListener(VideoSelectorActivity videoSelectorActivity, int action) {
        this.action = action;
        this.activity = videoSelectorActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0:
                dialogInterface.cancel();
                ArrayList<Image> selectedVideos = VideoSelectorActivity.sSelectedVideos;
                VideoSelectorActivity videoSelectorActivity = this.activity;
                // open the app's system settings page
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The data URI takes the "package:" scheme plus this app's package name, which the
                // settings action needs to open the right app.
                intent.setData(Uri.parse("package:" + videoSelectorActivity.getPackageName()));
                videoSelectorActivity.startActivity(intent);
                // The flag is set after the settings screen is launched.
                videoSelectorActivity.openedSettings = true;
                break;
            default:
                dialogInterface.cancel();
                // Any action other than 0 finishes the activity, so dismissing the dialog this way
                // ends the video selector.
                this.activity.finish();
                break;
        }
    }
}
