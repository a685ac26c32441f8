/*
 * Tests backup and restore from the "more" settings screen. The first test creates the layout
 * database and a settings file, then runs the backup into a temp file chosen through a
 * create-document result. It reads the zip's entry names back and checks that a restore pick is
 * forwarded to RestoreBackupFileHandler with the same uri. The second test writes a backup folder
 * by hand and restores it through the old-format list. It then lets the delayed process kill run
 * and clears the shared-preferences cache, so the settings are read from disk as in a new process.
 * Results are delivered by calling the fragment's onActivityResult directly.
 */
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
import android.os.Process;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;

import app.launcher.util.FileUtils;
import com.t.launcher.cool.R;

import com.solririo.launcher.backuphelper.RestoreBackupFileHandler;
import com.t.launcher.setting.pref.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** "Backup" in the more settings writes the layout database and the settings to the chosen file; "Restore" hands a picked file to the restore screen, or restores a listed backup and starts the launcher again. */
@RunWith(RobolectricTestRunner.class)
public class MorePreFragmentTest {

    @Test
    public void backupWritesLayoutAndSettingsToTheChosenFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Committed so that a settings file exists for the backup to include.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("pref_desktop_grid_row_size", 5).commit();
        // The launcher's layout database, as LauncherProvider opens it.
        app.getContentResolver().query(Uri.parse("content://com.t.launcher.settings/favorites"), null, null, null, null).close();

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // shown returns whichever screen is current, so it is called again after each click.
        PreferenceFragment main = shown(activity);
        main.findPreference("more").performClick(main.getPreferenceScreen());
        PreferenceFragment more = shown(activity);
        more.findPreference("pref_more_backup").performClick(more.getPreferenceScreen());

        ShadowActivity.IntentForResult create = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.intent.getAction());
        File chosen = File.createTempFile("backup", ".kkbackup");
        // Feeds the create-document result straight to the fragment, with the request code it
        // started and a temporary file as the target.
        more.onActivityResult(create.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        // Runs the main-thread work the result posted, so the zip is written before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        Set<String> names = new HashSet<>();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(chosen))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                names.add(entry.getName());
            }
        }
        // The set of names is the failure message, so a failed check shows what was written
        // instead.
        assertTrue(names.toString(), names.contains("launcher.db"));
        assertTrue(names.toString(), names.contains(app.getPackageName() + "_preferences.xml"));

        // Restore: the file picked is handed to the restore screen.
        more.findPreference("pref_more_restore").performClick(more.getPreferenceScreen());
        ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.intent.getAction());
        // The same file, now offered through the open-document result.
        more.onActivityResult(open.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        Intent restore = shadowOf(activity).getNextStartedActivity();
        assertEquals(RestoreBackupFileHandler.class.getName(), restore.getComponent().getClassName());
        assertEquals(Uri.fromFile(chosen), restore.getData());
    }

    @Test
    public void backupRestoredFromTheListIsReadWhenTheLauncherStartsAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The current value is 4 and the backup below holds 6, so reading 6 later shows the
        // restore took effect.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("pref_desktop_grid_row_size", 4).commit();
        // A backup folder under the backup directory, holding only a settings file.
        File backup = new File(FileUtils.getBackupDir(), "2412151200");
        backup.mkdirs();
        Files.write(new File(backup, app.getPackageName() + "_preferences.xml").toPath(),
                "<map><int name=\"pref_desktop_grid_row_size\" value=\"6\" /></map>".getBytes("UTF-8"));

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragment main = shown(activity);
        main.findPreference("more").performClick(main.getPreferenceScreen());
        PreferenceFragment more = shown(activity);
        more.findPreference("pref_more_restore").performClick(more.getPreferenceScreen());
        // "Old Restore Format" lists the backups; the first is picked.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The success toast confirms the restore ran.
        assertEquals(app.getString(R.string.restore_suc), ShadowToast.getTextOfLatestToast());

        // A second later the launcher's process ends; started again, it reads the restored settings.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The launcher's own process was killed once the one-second delay passed.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Clears the framework's cache of loaded shared preferences, so the next read loads the
        // file from disk as a fresh process would.
        ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null);
        assertEquals(6, PreferenceManager.getDefaultSharedPreferences(app).getInt("pref_desktop_grid_row_size", 0));
    }

    private static PreferenceFragment shown(Activity activity) {
        // Commits pending fragment transactions first, so the fragment just shown is the one found
        // by its tag.
        activity.getFragmentManager().executePendingTransactions();
        return (PreferenceFragment) activity.getFragmentManager().findFragmentByTag("SETTINGS_FRAGMENT");
    }
}
