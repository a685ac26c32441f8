package app.device;

import android.os.Build;

/** What the device's input supports. */
public final class DimensionUtils {
    /** A stylus button press can start a long press (API 23 and later). */
    public static final boolean stylusButtonSupported = Build.VERSION.SDK_INT >= 23;

    private DimensionUtils() {
    }
}
