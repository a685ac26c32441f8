/*
 * Runnable whose action picks one of three jobs on a SideHandle. Action 0 switches the handle to
 * its alternate drawable unless that is already pending, action 1 marks a drag as started, and any
 * other value records that the handle showcase is done.
 */
package app.widget4;

import android.content.SharedPreferences;
import android.graphics.Point;

import com.welrovan.DelayedReceiverTask;

public final class HandleTask implements Runnable {
    public final int action;
    public final SideHandle owner;

    public HandleTask(SideHandle side, int type) {
        this.action = type;
        this.owner = side;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                SideHandle side = owner;
                if (!side.hidePending) {
                    side.updateDrawable(false);
                }
                return;
            }
            case 1: {
                SideHandle side = owner;
                if (!side.ready) {
                    // While the handle is not ready, a follow-up DelayedReceiverTask of kind 25 is
                    // posted to the container; moved is set either way.
                    side.container.post(new DelayedReceiverTask(this, 25));
                }
                side.moved = true;
                return;
            }
            default: {
                SideHandle side = owner;
                SharedPreferences prefs = side.prefs;
                // A missing key reads as true, so the commit only runs when the flag was stored as
                // false.
                if (!prefs.getBoolean("showcase_handle_done", true)) {
                    prefs.edit().putBoolean("showcase_handle_done", true).commit();
                    Point point = new Point();
                    side.windowManager.getDefaultDisplay().getSize(point);
                }
                side.showcaseDone = true;
                return;
            }
        }
    }
}
