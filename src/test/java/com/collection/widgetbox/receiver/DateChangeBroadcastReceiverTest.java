/*
 * Checks the receiver's alarm scheduling against the shadowed AlarmManager. Alarms left over from
 * application start are cleared first. Handling the midnight action must then schedule one alarm
 * that triggers at 00:00 local time, and scheduleHourlyAlarm must schedule an alarm repeating
 * every hour.
 */
package com.collection.widgetbox.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

/** The midnight and hourly alarms that redraw the widgets. */
@RunWith(RobolectricTestRunner.class)
public class DateChangeBroadcastReceiverTest {

    @Test
    public void midnightAlarmIsSetAgainWhenItFires() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The alarms the application set as it started are taken off first.
        while (alarms.getNextScheduledAlarm() != null) { }

        new DateChangeBroadcastReceiver().onReceive(app,
                new Intent(DateChangeBroadcastReceiver.ACTION_MIDNIGHT));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // Only the hour and minute are checked, so the day the receiver picks is left open.
        assertEquals(0, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));

        DateChangeBroadcastReceiver.scheduleHourlyAlarm(app);
        // peekNextScheduledAlarm leaves the alarm in place, and its interval must equal
        // INTERVAL_HOUR, one hour in milliseconds.
        assertEquals(AlarmManager.INTERVAL_HOUR, alarms.peekNextScheduledAlarm().getIntervalMs());
    }
}
