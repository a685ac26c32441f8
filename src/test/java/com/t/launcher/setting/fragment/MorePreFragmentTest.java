package com.t.launcher.setting.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.solririo.launcher.backuphelper.RestoreBackupFileHandler;
import com.t.launcher.setting.pref.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** "Backup" in the more settings writes the layout database and the settings to the chosen file; "Restore" hands a picked file to the restore screen. */
@RunWith(RobolectricTestRunner.class)
public class MorePreFragmentTest {

    @Test
    public void backupWritesLayoutAndSettingsToTheChosenFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("pref_desktop_grid_row_size", 5).commit();
        // The launcher's layout database, as LauncherProvider opens it.
        app.getContentResolver().query(Uri.parse("content://com.t.launcher.settings/favorites"), null, null, null, null).close();

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragment main = shown(activity);
        main.findPreference("more").performClick(main.getPreferenceScreen());
        PreferenceFragment more = shown(activity);
        more.findPreference("pref_more_backup").performClick(more.getPreferenceScreen());

        ShadowActivity.IntentForResult create = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.intent.getAction());
        File chosen = File.createTempFile("backup", ".kkbackup");
        more.onActivityResult(create.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        shadowOf(Looper.getMainLooper()).idle();

        Set<String> names = new HashSet<>();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(chosen))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                names.add(entry.getName());
            }
        }
        assertTrue(names.toString(), names.contains("launcher.db"));
        assertTrue(names.toString(), names.contains(app.getPackageName() + "_preferences.xml"));

        // Restore: the file picked is handed to the restore screen.
        more.findPreference("pref_more_restore").performClick(more.getPreferenceScreen());
        ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.intent.getAction());
        more.onActivityResult(open.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        Intent restore = shadowOf(activity).getNextStartedActivity();
        assertEquals(RestoreBackupFileHandler.class.getName(), restore.getComponent().getClassName());
        assertEquals(Uri.fromFile(chosen), restore.getData());
    }

    private static PreferenceFragment shown(Activity activity) {
        activity.getFragmentManager().executePendingTransactions();
        return (PreferenceFragment) activity.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
    }
}
