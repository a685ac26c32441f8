package keys;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.ArrayList;

/**
 * The battery state the battery widgets show (the app's, not a key class): the last level and
 * status of ACTION_BATTERY_CHANGED and the widgets (ProgressListeners) told of each change.
 * app.receivers.DispatchReceiver kind 6 keeps it up to date.
 */
public final class ConfigHolder {
    private static ConfigHolder instance;

    public final ArrayList<Object> listeners = new ArrayList<>();
    public int level;
    public int status;
    /** The maximum level, 100 unless the battery reports another. */
    public int scale = 100;

    /** The one instance; the first call reads the battery's last (sticky) state. */
    public static synchronized ConfigHolder getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigHolder();
            Intent battery = context.getApplicationContext().registerReceiver(
                    new app.receivers.DispatchReceiver(instance, 6), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (battery != null) {
                instance.level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                instance.status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                instance.scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            }
        }
        return instance;
    }
}
