package activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * Starting activities that may not exist on the device.
 */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /**
     * Starts intent, and returns false instead of throwing when no activity handles it or the app
     * may not start it.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}
