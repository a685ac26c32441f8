package app.dispatch2;

import android.app.Activity;

/**
 * Told when the wallpaper picker has set the wallpaper: the picker closes, back to the home
 * screen.
 */
public final class LauncherHost implements Runnable {
    public final Activity activity;

    public LauncherHost(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
