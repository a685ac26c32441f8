/*
 * Exercises the permission activity's click handlers. The notification row must start the
 * notification listener settings screen, and the back view must finish the activity. With the
 * overlay app op set to ignored, the floating window row must show no toast and must start two
 * activities, one of which carries a package: URI for this app.
 */
package com.collection.widgetbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.net.Uri;
import android.os.Process;

import com.t.launcher.cool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The permission screen sends the user to the system settings of each permission. */
@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    @Test
    public void rowsOpenTheirSettingsAndBackCloses() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // getNextStartedActivity consumes the intent it returns, so later reads see only the
        // remaining starts.
        activity.findViewById(R.id.iv_notification_permission).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(activity).getNextStartedActivity().getAction());

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBlockedFloatingWindowIsRequestedNotReportedOn() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // MODE_IGNORED on the overlay op for this uid and package stands for the user having
        // blocked floating windows.
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_IGNORED);

        activity.findViewById(R.id.iv_floating_window_permission).performClick();

        // No toast is shown: a blocked permission leads to the settings pages instead of a
        // message.
        assertNull(ShadowToast.getLatestToast());
        // The general overlay page is started last, after the app's own overlay page.
        shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("package:" + activity.getPackageName()),
                shadowOf(activity).getNextStartedActivity().getData());
    }
}
