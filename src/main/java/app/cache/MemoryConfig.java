/*
 * Collects the inputs MemorySizeCalculator reads: the context, its ActivityManager, display
 * metrics wrapped in an ActionDispatcher, and two multipliers applied to one screen's worth of
 * pixels.
 */
package app.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import com.t.launcher.locker.ActionDispatcher;

public final class MemoryConfig {
    public static final int BYTES_PER_PIXEL;
    public final ActivityManager activityManager;
    public final Context context;
    public float bitmapPoolMultiplier = 2.0f;
    /**
     * The static block runs first, so this starts at 4 below API 26 and at 1 from API 26; on a
     * low-RAM device at API 26 or later the constructor then sets it to 0.
     */
    public float arrayPoolMultiplier = (float) BYTES_PER_PIXEL;

    public final ActionDispatcher screenInfo;


    public MemoryConfig(Context context) {
        this.context = context;
        activityManager = (ActivityManager) context.getSystemService("activity");
        // MemorySizeCalculator reads this object's target as the DisplayMetrics.
        screenInfo = new ActionDispatcher(context.getResources().getDisplayMetrics(), 18);
        boolean lowMem = Build.VERSION.SDK_INT >= 26 && activityManager.isLowRamDevice();
        if (lowMem) {
            arrayPoolMultiplier = 0f;
        }
    }
    static {
        int size;
        if (Build.VERSION.SDK_INT < 26) {
            size = 4;
        } else {
            size = 1;
        }
        BYTES_PER_PIXEL = size;
    }
}
