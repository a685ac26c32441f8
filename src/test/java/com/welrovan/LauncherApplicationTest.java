package com.welrovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;

import com.collection.widgetbox.receiver.DateChangeBroadcastReceiver;

import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The application that the manifest names is the one Android creates: it does the widget
 * collection's start-up work, and the Launcher answers HOME and LAUNCHER.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherApplicationTest {

    @Test
    public void startsFromManifestAndSetsTheWidgetAlarms() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, LauncherApplication.instance);

        // MyApplication's start-up work: the widgets' midnight and hourly alarms are set.
        HashSet<String> alarms = new HashSet<>();
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm
                : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            alarms.add(shadowOf(alarm.operation).getSavedIntent().getAction());
        }
        assertTrue(alarms.contains(DateChangeBroadcastReceiver.ACTION_MIDNIGHT));
        assertTrue(alarms.contains(DateChangeBroadcastReceiver.ACTION_HOURLY));

        for (String category : new String[]{Intent.CATEGORY_HOME, Intent.CATEGORY_LAUNCHER}) {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(category).setPackage(app.getPackageName());
            assertEquals(Launcher.class.getName(),
                    app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        }
    }
}
