/*
 * A Runnable that starts the given Intent when run, so a launch can be posted or delayed. Mode 1
 * launches through the application context, and every other mode launches through the stored
 * Activity.
 */
package guide.anim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class ActivityLaunchTask implements Runnable
{
    public final Context context;
    public final Intent intent;
    public final int mode;

    public ActivityLaunchTask(Activity activity, Intent intent, int modeFlag) {
        this.mode = modeFlag;
        this.context = activity;
        this.intent = intent;
    }

    @Override
    public final void run() {
        Context context = this.context;
        Intent intent = this.intent;
        try {
            switch (this.mode) {
                case 0:
                    context.startActivity(intent);
                    return;
                case 1:
                    context.getApplicationContext().startActivity(intent);
                    return;
                case 2:
                    context.startActivity(intent);
                    return;
                default:
                    context.startActivity(intent);
                    return;
            }
        }
        catch (Exception e) {
            // Any exception from the launch, such as no matching activity, is printed and
            // swallowed, so it never reaches whoever runs the task.
            e.printStackTrace();
        }
    }
}
