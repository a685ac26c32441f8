package chooser;

import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * The choice of AppUtils.showWallpaperDialog: item 0 (home screen), 1 (lock screen) or 2 (both)
 * runs the task with the WallpaperManager flag of that choice (FLAG_SYSTEM 1, FLAG_LOCK 2, both 3).
 */
public final class WallpaperChoiceListener implements DialogInterface.OnClickListener {
    public final AsyncTask task;

    public WallpaperChoiceListener(AsyncTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.execute(which + 1);
    }
}
