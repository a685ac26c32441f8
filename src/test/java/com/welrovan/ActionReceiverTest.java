/*
 * Registers a counting DateListener with ReceiverRegistry, then hands an ActionReceiver a
 * date-changed intent and a time-zone-changed intent. The main looper is drained before the
 * listener is unregistered, so anything the receiver posts is delivered while the listener is
 * still registered. Each intent is expected to count exactly once: the date change as a date
 * change and the zone change as a time change.
 */
package com.welrovan;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sysevents.DateListener;
import sysevents.ReceiverRegistry;

/** The date receiver tells each registered date view whether the date or the time changed. */
@RunWith(RobolectricTestRunner.class)
public class ActionReceiverTest {

    @Test
    public void dateAndTimeChangesReachRegisteredViews() {
        Application app = RuntimeEnvironment.getApplication();
        // Slot 0 counts onDateChange calls and slot 1 counts onTimeChange calls; an array lets the
        // anonymous listener change them.
        int[] changes = new int[2];
        DateListener view = new DateListener() {
            public void onDateChange() {
                changes[0]++;
            }

            public void onTimeChange() {
                changes[1]++;
            }

            public void onTimeTick() {
            }

            public void removeSecondUpdate() {
            }
        };
        ReceiverRegistry.register(app, view);
        ActionReceiver receiver = new ActionReceiver(2);
        receiver.onReceive(app, new Intent(Intent.ACTION_DATE_CHANGED));
        // A time-zone change must reach onTimeChange, not onDateChange, or the counts would not be
        // {1, 1}.
        receiver.onReceive(app, new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        ReceiverRegistry.unregister(view);

        assertArrayEquals(new int[]{1, 1}, changes);
    }
}
