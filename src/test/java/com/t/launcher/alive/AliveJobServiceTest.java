/*
 * Tests the keep-alive job. Setting up Launcher schedules a periodic job that targets
 * AliveJobService. Each test stores PREF_LAST_ALIVE_TIME as an offset from now, registers the
 * launcher's process as a cached background process and calls onStartJob(null) on a created
 * service. Three hours away makes the service start Launcher with extra_jbo_start, while one hour
 * away starts nothing.
 */
package com.t.launcher.alive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

import com.welrovan.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The launcher schedules the keep-alive job, which brings the launcher back only when it was not in front for two hours. */
@RunWith(RobolectricTestRunner.class)
public class AliveJobServiceTest {

    @Test
    public void restartsLauncherAfterTwoHoursAway() {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher, once started, has the job run periodically.
        Robolectric.buildActivity(Launcher.class).setup();
        // get(0) relies on this job being the only pending job, or at least the first one, after
        // Launcher's setup.
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().get(0);
        assertEquals(AliveJobService.class.getName(), job.getService().getClassName());
        assertTrue(job.isPeriodic());

        // Three hours back is past the two-hour limit.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putLong(Launcher.PREF_LAST_ALIVE_TIME, System.currentTimeMillis() - 3 * DateUtils.HOUR_IN_MILLIS)
                .commit();
        // The background state is set after the timestamp and before the service is created, so
        // the service sees both.
        inBackground(app);
        AliveJobService service = Robolectric.buildService(AliveJobService.class).create().get();

        // onStartJob returns false, so the job counts as finished when the call returns and there
        // is no later work to wait for.
        assertFalse(service.onStartJob(null));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Launcher.class.getName(), started.getComponent().getClassName());
        // The service marks a restart it triggers with this extra, read with a false default.
        assertTrue(started.getBooleanExtra("extra_jbo_start", false));
    }

    @Test
    public void leavesRecentLauncherAlone() {
        Application app = RuntimeEnvironment.getApplication();
        // One hour back is inside the two-hour limit, so no start is expected.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putLong(Launcher.PREF_LAST_ALIVE_TIME, System.currentTimeMillis() - DateUtils.HOUR_IN_MILLIS)
                .commit();
        inBackground(app);
        AliveJobService service = Robolectric.buildService(AliveJobService.class).create().get();

        assertFalse(service.onStartJob(null));
        // getNextStartedActivity returns null when nothing was started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The launcher's process runs in the background. */
    private static void inBackground(Application app) {
        // The process name matches the launcher's package, and IMPORTANCE_CACHED marks it as not
        // in the foreground.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = "com.t.launcher.cool";
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }
}
