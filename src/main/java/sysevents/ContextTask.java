/*
 * Runs one kind of background job. For kind 1 it gives each of the four DeviceIds records that was
 * never updated the current time, then sets DimenUtils.loaded; any other kind does nothing.
 */
package sysevents;

import android.content.Context;

import deviceid.DeviceIds;
import deviceid.IdRecord;

/** Background work that needs a context; kind 1 reads the device identifiers once. */
public final class ContextTask implements Runnable {
    public final Context context;
    public final int kind;

    public ContextTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            DeviceIds ids = DeviceIds.getInstance();
            long now = System.currentTimeMillis();
            for (IdRecord record : new IdRecord[]{ids.oaid, ids.vaid, ids.aaid, ids.udid}) {
                // A zero marks a record that was never stamped; records that already have a time
                // keep it.
                if (record.lastUpdate == 0L) {
                    record.lastUpdate = now;
                }
            }
            DimenUtils.loaded = true;
        }
    }
}
