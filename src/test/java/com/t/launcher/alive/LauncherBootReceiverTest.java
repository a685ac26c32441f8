package com.t.launcher.alive;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.service.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The boot broadcast reaches the manifest's receiver, which marks the boot. */
@RunWith(RobolectricTestRunner.class)
public class LauncherBootReceiverTest {

    @Test
    public void bootIsRecorded() {
        Application app = RuntimeEnvironment.getApplication();
        PrefsStore.instance = null; // the store of an earlier test's application
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // The store commits on its own thread.
        shadowOf(((Handler) PrefsStore.getInstance(app).handler).getLooper()).idle();
        assertTrue(PrefsStore.getInstance(app).getBoolean("launcher_extra_pre_name", "boot_flag", false));
    }
}
