/*
 * Tests the backup-restore activity, which opens a picked content Uri. A stub provider at
 * authority picked.backup answers the display-name query, and Robolectric's shadow resolver serves
 * the file's bytes for the same Uri. Three paths are covered. A confirmed zip is unpacked into
 * backupDirPath, ends in a success toast and kills the process a second later. A confirmed non-zip
 * gives the invalid-file toast and keeps the process alive. A Uri with no name row is refused at
 * once and creates no backup directory.
 */
package com.solririo.launcher.backuphelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.OpenableColumns;

import androidx.core.graphics.ColorUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.t.launcher.cool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** A picked backup file is confirmed, copied and unpacked; a file that is not one is refused. */
@RunWith(RobolectricTestRunner.class)
public class RestoreBackupFileHandlerTest {
    /** Names the picked file as a backup is named, or gives no row for "missing". */
    public static class PickedFileProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor always has only a DISPLAY_NAME column, whatever projection the handler
            // asks for.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            // The path "/missing" yields an empty cursor, so the handler finds zero rows; every
            // other path gets exactly one name row.
            if (!uri.getPath().equals("/missing")) {
                cursor.addRow(new Object[]{"2412151200"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void confirmedBackupIsUnpacked() throws Exception {
        // The assertion later compares these bytes with the unpacked file byte for byte.
        byte[] prefs = "<map><int name=\"pref_desktop_grid_row_size\" value=\"5\" /></map>".getBytes("UTF-8");
        File backup = File.createTempFile("backup", ".zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(backup))) {
            zip.putNextEntry(new ZipEntry("com.t.launcher.cool_preferences.xml"));
            zip.write(prefs);
            zip.closeEntry();
        }
        // The provider overrides no openFile, so it only answers the name query; the content
        // itself is registered on the shadow resolver two lines below.
        Robolectric.setupContentProvider(PickedFileProvider.class, "picked.backup");
        Uri picked = Uri.parse("content://picked.backup/file");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picked, new FileInputStream(backup));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RestoreBackupFileHandler.class)
                .setData(picked);
        // setup runs create, start and resume, so the confirmation dialog already exists when it
        // is read below.
        RestoreBackupFileHandler activity = Robolectric.buildActivity(RestoreBackupFileHandler.class, intent)
                .setup().get();

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // OK and Cancel read on the dialog's white.
        for (WhichButton button : new WhichButton[]{WhichButton.POSITIVE, WhichButton.NEGATIVE}) {
            int colour = DialogActionExtKt.getActionButton(dialog, button).getCurrentTextColor();
            // A ratio of at least 3:1 against white; calculateContrast requires an opaque
            // background, which Color.WHITE is.
            assertTrue(ColorUtils.calculateContrast(colour, Color.WHITE) >= 3);
        }
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        // Idling the main looper runs the work that the click posted, so the unpacked file exists
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        File restored = new File(activity.backupDirPath, "com.t.launcher.cool_preferences.xml");
        assertArrayEquals(prefs, Files.readAllBytes(restored.toPath()));
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.restore_suc), ShadowToast.getTextOfLatestToast());
        // The launcher starts again a second later, to read the restored files.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void textFilePickedForRestoreSaysItFailed() throws Exception {
        File text = File.createTempFile("notes", ".txt");
        // Plain text is not a zip, so the unpacking path must reject it after the confirmation.
        Files.write(text.toPath(), "shopping list".getBytes("UTF-8"));
        Robolectric.setupContentProvider(PickedFileProvider.class, "picked.backup");
        Uri picked = Uri.parse("content://picked.backup/file");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picked, new FileInputStream(text));
        RestoreBackupFileHandler activity = Robolectric.buildActivity(RestoreBackupFileHandler.class,
                new Intent(RuntimeEnvironment.getApplication(), RestoreBackupFileHandler.class).setData(picked)).setup().get();

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        // One second of idling would be enough to run a delayed restart, so the assertFalse on
        // wasKilled below shows that no restart was scheduled.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(activity.getString(R.string.backup_invalid_file), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void fileWithoutNameIsRefused() {
        Robolectric.setupContentProvider(PickedFileProvider.class, "picked.backup");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RestoreBackupFileHandler.class)
                .setData(Uri.parse("content://picked.backup/missing"));
        RestoreBackupFileHandler activity = Robolectric.buildActivity(RestoreBackupFileHandler.class, intent)
                .setup().get();

        // No dialog is clicked here: the missing name alone makes the handler toast and finish.
        assertEquals(activity.getString(R.string.backup_invalid_file), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The directory's absence shows that the refusal happens before anything is written.
        assertFalse(new File(activity.backupDirPath).exists());
    }
}
