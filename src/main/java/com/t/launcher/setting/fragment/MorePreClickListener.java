/*
 * Handles clicks on the "more" settings screen, with one instance per preference and the int mode
 * choosing the action. Mode 0 asks to restore defaults, 1 kills the app process, 2 starts a
 * backup, 3 builds and shares a backup file, and 4 starts a restore; any other value exits the
 * launcher. Dialog buttons are handed on to RestoreDialogListener or DialogActionListener.
 * Document creation and sharing go through the fragment's startActivityForResult with request
 * codes 2003 and 2005. Each branch returns false, so the click is not reported as consumed.
 */
package com.t.launcher.setting.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.preference.Preference;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.android.wallpaper.module.o_2;
import com.solririo.launcher.backuphelper.RestoreBackupFileHandler;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrovan.FeatureFlags;
import com.t.launcher.cool.R;
import com.t.launcher.setting.pref.SettingsActivity;
import com.midelor.colorpicker.DialogActionListener;
import com.umeng.analytics.MobclickAgent;
import app.jalraro.util.EffectUtils;
import app.util.AppUtils;
import app.launcher.util.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Calendar;

public final class MorePreClickListener implements Preference.OnPreferenceClickListener {
    /**
     * Selects the branch taken in onPreferenceClick; it is fixed at construction.
     */
    public final int mode;
    public final MorePreFragment fragment;

    public MorePreClickListener(MorePreFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        MorePreFragment morePreFragment = this.fragment;
        int i = this.mode;
        switch (i) {
            case 0: {
                int defaultCode = SettingsActivity.DEFAULT_CODE;
                Activity activity = morePreFragment.getActivity();
                // With no attached activity the dialog is skipped and the click does nothing.
                // Confirming hands off to RestoreDialogListener mode 0, which rewrites the
                // preferences.
                if (activity != null) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity,
                            EffectUtils.getMaterialDialogTheme(activity));
                    builder.setTitle(R.string.restore_default_title).setMessage(R.string.restore_dialog_msg)
                            .setPositiveButton(R.string.confirm,
                                    new RestoreDialogListener(morePreFragment, 0))
                            .setNegativeButton(R.string.cancel, null).show();
                }
                return false;
            }
            case 1: {
                int defaultCode = SettingsActivity.DEFAULT_CODE;
                // The analytics agent is told about the process end before killProcess, because
                // nothing in this process runs after that call.
                MobclickAgent.onKillProcess(morePreFragment.mContext);
                Process.killProcess(Process.myPid());
                return false;
            }
            case 2: {
                int defaultCode = SettingsActivity.DEFAULT_CODE;
                final Activity activity = morePreFragment.getActivity();
                // With useDocumentBackup set, a leftover temp folder under Downloads is deleted
                // and the system document creator opens so the user picks where to save. Otherwise
                // a dialog asks for a backup title.
                if (FeatureFlags.useDocumentBackup) {
                    String tempPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/temp";
                    o_2.deleteRecursively(tempPath);
                    Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("application/vnd.kklauncher.backup");
                    // The suggested name is a ten-digit stamp, two digits each for year, month,
                    // day, hour and minute, followed by backupFileSuffix.
                    String fullBackupFileName = DateFormat.format("yyMMddHHmm", Calendar.getInstance()) + RestoreBackupFileHandler.backupFileSuffix;
                    intent.putExtra(Intent.EXTRA_TITLE, (CharSequence) fullBackupFileName);
                    morePreFragment.startActivityForResult(intent, 2003);
                } else {
                    final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(
                            activity, EffectUtils.getMaterialDialogTheme(activity));
                    View addTagView = activity.getLayoutInflater().inflate(R.layout.dialog_create_backup, null);
                    final EditText backupTitleID = (EditText) addTagView.findViewById(R.id.backupTitleId);
                    // Prefills an editable date-and-time title; the confirm button passes that
                    // EditText and the activity to DialogActionListener with code 5.
                    backupTitleID.setText(DateFormat.format("yyyy-MM-dd_kk-mm-ss", Calendar.getInstance()));
                    builder.setTitle(R.string.pref_more_backup_title).setView(addTagView)
                            .setPositiveButton(R.string.confirm,
                                    new DialogActionListener(5, backupTitleID, activity))
                            .setNegativeButton(R.string.cancel, null).show();
                }
                return false;
            }
            case 3: {
                int defaultCode = SettingsActivity.DEFAULT_CODE;
                Activity activity = morePreFragment.getActivity();
                // The copy below reads temp.zip from the external cache dir. If that file is
                // missing, opening it throws and the catch shows the failure toast.
                if (AppUtils.zipTempBackup(activity)) {
                    String tempPath = activity.getExternalCacheDir() + "/temp";
                    FileOutputStream fw = null;
                    BufferedInputStream in = null;
                    BufferedOutputStream out = null;
                    try {
                        // AppUtils.dataPath first holds only the file name, then is overwritten
                        // with the full path inside the external cache dir.
                        AppUtils.dataPath = DateFormat.format("yyMMddHHmm", Calendar.getInstance()) + RestoreBackupFileHandler.backupFileSuffix;
                        File inputFile = new File(activity.getExternalCacheDir(), AppUtils.dataPath);
                        AppUtils.dataPath = inputFile.getPath();
                        // An existing file with the same minute-stamped name is deleted and
                        // recreated, so a second backup within one minute replaces the first.
                        if (inputFile.exists()) {
                            inputFile.delete();
                        }
                        inputFile.createNewFile();
                        fw = new FileOutputStream(inputFile);
                        File tempZipFile = new File(activity.getExternalCacheDir() + "/temp.zip");
                        in = new BufferedInputStream(new FileInputStream(tempZipFile));
                        out = new BufferedOutputStream(fw);
                        // Copies temp.zip in 256 KiB (262144-byte) chunks. read returns -1 at end
                        // of stream, which ends the loop.
                        byte[] buffer = new byte[1024 * 256];
                        int len;
                        while ((len = in.read(buffer)) > 0) {
                            out.write(buffer, 0, len);
                        }
                        // Streams are closed here on success and again in finally. The finally
                        // closes are each wrapped, so a repeated close or a null stream is
                        // ignored.
                        out.flush();
                        fw.close();
                        in.close();
                        out.close();
                        // After the copy, the temp folder and temp.zip are removed, leaving only
                        // the named backup file.
                        o_2.deleteRecursively(tempPath);
                        String zipPath = activity.getExternalCacheDir() + "/temp.zip";
                        try {
                            File desFile = new File(zipPath);
                            desFile.delete();
                        } catch (Exception e) {
                        }
                        // The file is exposed through the app's FileProvider authority. Flags 1
                        // and 2 are FLAG_GRANT_READ_URI_PERMISSION and
                        // FLAG_GRANT_WRITE_URI_PERMISSION, so the chosen target app can open the
                        // content URI.
                        Uri uri = FileProvider.getUriForFile(activity, "com.t.launcher.cool.fileProvider", inputFile);
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.setType("*/*");
                        intent.addFlags(1);
                        intent.addFlags(2);
                        morePreFragment.startActivityForResult(Intent.createChooser(intent, "Share"), 2005);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(activity, R.string.backup_fail, 1).show();
                    } finally {
                        try {
                            if (out != null) {
                                out.close();
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (fw != null) {
                                fw.close();
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (in != null) {
                                in.close();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                return false;
            }
            case 4: {
                int defaultCode = SettingsActivity.DEFAULT_CODE;
                Activity activity = morePreFragment.getActivity();
                // listFiles returns null when the backup dir is missing or is not a directory;
                // either way the result is stored on the fragment.
                morePreFragment.backupFiles = new File(FileUtils.getBackupDir() + "/").listFiles();
                if (FeatureFlags.useDocumentBackup) {
                    // With document backup on and no old-style backup files, the file picker opens
                    // directly. Otherwise the user chooses between two formats, and
                    // RestoreDialogListener mode 1 maps item 0 to the picker and item 1 to the old
                    // restore dialog.
                    if (morePreFragment.backupFiles == null || morePreFragment.backupFiles.length <= 0) {
                        morePreFragment.pickBackupFile();
                    } else {
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(
                                activity, EffectUtils.getMaterialDialogTheme(activity));
                        String[] items = new String[]{"New Restore Format", "Old Restore Format"};
                        builder.setItems(items, new RestoreDialogListener(morePreFragment, 1));
                        builder.show();
                    }
                } else {
                    morePreFragment.showRestoreDialog();
                }
                return false;
            }
            default: {
                int defaultCode = SettingsActivity.DEFAULT_CODE;
                // setPackage limits the exit broadcast to this package. If this app is the default
                // launcher, the default home settings are opened before the settings activity
                // finishes.
                final Intent intent = new Intent("com.t.launcher.broadcast.action_exit_launcher");
                intent.setPackage("com.t.launcher.cool");
                morePreFragment.getActivity().sendBroadcast(intent);
                if (SettingsActivity.isDefaultLauncher(morePreFragment.mContext)) {
                    SettingsActivity.openDefaultHomeSettings(morePreFragment.getActivity());
                }
                morePreFragment.getActivity().finish();
                return false;
            }
        }
    }
}
