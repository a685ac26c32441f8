package com.welrovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The application that the manifest names is the one Android creates, and the storage paths are
 * where the theme and launcher code look for their files.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherApplicationTest {

    @Test
    public void startsFromManifestWithStoragePaths() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, LauncherApplication.instance);

        // KKStoreTabHostActivity.initStorage keeps themes under the app's external files folder.
        String files = app.getExternalFilesDir(null).getPath();
        assertEquals(files, LauncherApplication.getStoragePath());
        assertEquals(files, LauncherApplication.getStorageRoot());
        assertEquals(files, LauncherApplication.getStorageDir());
        assertEquals(files + "/.ThemePlay/", LauncherApplication.getExternalStoragePath());
        // Older versions kept .ThemePlay/ at the root of shared storage (LauncherPrefs.themeDirectory).
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(),
                LauncherApplication.getOldStoragePath());
    }
}
