/*
 * Ties the cancelling of a dialog to the cancelling of one wallpaper task.
 */
package listener;

import android.content.DialogInterface;

import com.android.wallpaper.module.WallpaperApplyOrUnzipTask;

/** Kind 1: cancelling the unzip progress dialog cancels the unzip. */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final WallpaperApplyOrUnzipTask task;
    public final int kind;

    public DialogCancelListener(WallpaperApplyOrUnzipTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // kind is never read here, so any instance cancels its task when the dialog is cancelled.
        task.cancel(true);
    }
}
