package com.welrovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The preload broadcast fills a new, empty home-screen database with the default layout. */
@RunWith(RobolectricTestRunner.class)
public class PreloadReceiverTest {

    @Test
    public void preloadFillsTheEmptyDatabase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(LauncherProvider.class, "com.t.launcher.settings");
        assertEquals(0, count(app));

        app.sendBroadcast(new Intent(app, PreloadReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        // The layout is written on a thread of its own (which has the app state made on the main thread).
        for (int i = 0; i < 2000 && app.getSharedPreferences("com.t.launcher.prefs", Context.MODE_PRIVATE)
                .getBoolean("EMPTY_DATABASE_CREATED", true); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(count(app) > 0);
    }

    private static int count(Context context) {
        try (Cursor cursor = context.getContentResolver().query(Favorites.CONTENT_URI, null, null, null, null)) {
            return cursor.getCount();
        }
    }
}
