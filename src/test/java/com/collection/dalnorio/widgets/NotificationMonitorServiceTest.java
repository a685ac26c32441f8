/*
 * Drives the notification listener service by hand: one chat notification is posted and then
 * removed, and the last two recorded broadcasts are checked. The posted notification must become a
 * notification-event broadcast limited to the app's own package. That broadcast carries the title,
 * text, source package and isMusic false. The removal must become a notification-remove broadcast
 * naming the same source package.
 */
package com.collection.dalnorio.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Posted and removed notifications reach the floating window as the app's own broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class NotificationMonitorServiceTest {

    @Test
    public void forwardsPostedAndRemovedNotifications() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationMonitorService service = Robolectric.setupService(NotificationMonitorService.class);
        Notification notification = new Notification.Builder(app, "chat")
                .setContentTitle("Ann").setContentText("See you at six").build();
        // Package and op package are com.example.chat, id 1, no tag, uid and initial pid 0, no
        // override group key and post time 0.
        StatusBarNotification sbn = new StatusBarNotification("com.example.chat", "com.example.chat", 1, null,
                0, 0, notification, Process.myUserHandle(), null, 0L);

        // Posting comes first, so its broadcast sits second to last in the list read below.
        service.onNotificationPosted(sbn);
        service.onNotificationRemoved(sbn);

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent posted = sent.get(sent.size() - 2);
        assertEquals("notification-event", posted.getAction());
        assertEquals(app.getPackageName(), posted.getPackage());
        assertEquals("Ann", posted.getStringExtra("title"));
        assertEquals("See you at six", posted.getStringExtra("text"));
        // notificationPkg is the posting app's package, not this app's, which the broadcast is
        // addressed to.
        assertEquals("com.example.chat", posted.getStringExtra("notificationPkg"));
        // The default true makes a missing extra fail, and a plain chat notification must not
        // count as music.
        assertFalse(posted.getBooleanExtra("isMusic", true));
        Intent removed = sent.get(sent.size() - 1);
        assertEquals("notification-remove", removed.getAction());
        assertEquals("com.example.chat", removed.getStringExtra("notificationPkg"));
    }
}
