/*
 * Builds the More settings screen and handles the document-picker results its actions come back
 * with. onCreate gives each preference a MorePreClickListener that carries this fragment and a
 * kind number. onActivityResult routes by request code: 2003 writes a new backup zip into the
 * picked document, 2004 passes a picked file to RestoreBackupFileHandler, and 2005 deletes the
 * file at AppUtils.dataPath. showRestoreDialog sorts the shared backupFiles array in place before
 * listing it, so each dialog row index names the same file in the array.
 */
package com.t.launcher.setting.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.android.wallpaper.module.o_2
import com.solririo.launcher.backuphelper.RestoreBackupFileHandler
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.welrovan.BackgroundTask
import com.welrovan.FeatureFlags
import com.t.launcher.cool.R
import app.jalraro.util.EffectUtils
import app.util.AppUtils
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.OutputStream

class MorePreFragment : SettingPreFragment() {
    @JvmField
    var backupFiles: Array<File>? = null
    /**
     * Opens the system picker for openable documents of any MIME type, and the pick returns under
     * 2004. An exception, such as no app handling the intent, is only printed.
     */
    @Suppress("deprecation")
    fun pickBackupFile() {
        try {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "*/*"
            // 2004: restore from a picked backup file
            startActivityForResult(intent, 2004)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Nothing happens while backupFiles is null. A tapped row is restored through
     * AppUtils.restoreBackup, and the negative button deletes every listed file.
     */
    fun showRestoreDialog() {
        val list = backupFiles ?: return
        // newest backups first
        for (i in 1 until list.size) {
            // This is an exchange sort by lastModified, newest first, and list is the same array
            // as backupFiles. Times [1, 3, 2] become [3, 1, 2] at i = 1 and [3, 2, 1] at i = 2;
            // zero or one file skips the loops.
            for (j in i until backupFiles!!.size) {
                if (backupFiles!![i-1].lastModified() < backupFiles!![j].lastModified()) {
                    val temp: File = backupFiles!![i-1]
                    backupFiles!![i-1] = backupFiles!![j]
                    backupFiles!![j] = temp
                }
            }
        }
        // Titles are built after the sort, so which in the click handler indexes the matching
        // backupFiles entry.
        val name = Array<CharSequence>(list.size) { "" }
        for (i in backupFiles!!.indices) {
            name[i] = backupFiles!![i].name
        }
        MaterialAlertDialogBuilder(activity, EffectUtils.getMaterialDialogTheme(activity))
            .setItems(name) { _, which ->
                AppUtils.restoreBackup(activity, backupFiles!![which])
                // As the restore of ActionClickListener kind 11: the launcher starts again a second
                // later, so the restored files are read afresh and not written over.
                Handler(Looper.getMainLooper()).postDelayed(BackgroundTask(4), 1000)
            }
            .setTitle(R.string.pref_more_restore_title)
            .setNegativeButton("Delete all backup") { _, _ ->
                for (file in backupFiles!!) {
                    // Each file is tried on its own, so a throwing delete is printed and the loop
                    // goes on.
                    try {
                        file.delete()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            .show()
    }
    companion object {
        /**
         * This is the kind for restore_default; the other preferences pass 1 to 5 as literals.
         */
        const val defaultIndex = 0
    }

    /**
     * A key missing from preference_more is skipped by the safe calls. Otherwise the kinds are: 1
     * restart, 2 backup, 3 share backup, 4 restore, 5 exit.
     */
    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        addPreferencesFromResource(R.xml.preference_more)
        val backupDefault = findPreference("restore_default")
        backupDefault?.onPreferenceClickListener = MorePreClickListener(
            this,
            defaultIndex
        )
        val restartLauncher = findPreference("pref_more_restart_kk_launcher")
        restartLauncher?.onPreferenceClickListener = MorePreClickListener(
            this,
            1
        )
        val backup = findPreference("pref_more_backup")
        backup?.onPreferenceClickListener = MorePreClickListener(
            this,
            2
        )
        val shareBackup = findPreference("pref_more_share_backup")
        if (shareBackup != null) {
            // When the flag is off, the entry is taken off the screen and kind 3 is never
            // attached.
            if (FeatureFlags.enableShareBackup) {
                shareBackup.onPreferenceClickListener = MorePreClickListener(
                    this,
                    3
                )
            } else {
                preferenceScreen.removePreference(shareBackup)
            }
        }
        val restore = findPreference("pref_more_restore")
        restore?.onPreferenceClickListener = MorePreClickListener(
            this,
            4
        )
        val exitLauncher = findPreference("pref_more_exit_launcher")
        exitLauncher?.onPreferenceClickListener = MorePreClickListener(
            this,
            5
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val context = activity
        // -1 is Activity.RESULT_OK, so a cancelled pick does nothing; for 2005 that leaves
        // AppUtils.dataPath set.
        if (resultCode == -1) {
            // 2003: write a new backup to the chosen document
            if (requestCode == 2003) {
                data?.let {
                    val uri: Uri = it.data ?: return
                    try {
                        val cachePath = context.externalCacheDir.toString() + "/temp"
                        // If zipping fails, the method returns with no toast.
                        if (!AppUtils.zipTempBackup(context)) {
                            return
                        }
                        // A null stream fails the !! and reaches the outer catch, which shows the
                        // failure toast.
                        val outputStream = context.contentResolver?.openOutputStream(uri, "w")!!
                        val tempPath = File(context.externalCacheDir.toString() + ("/temp.zip"))
                        val fis = BufferedInputStream(FileInputStream(tempPath))
                        val outStream: OutputStream = BufferedOutputStream(outputStream)
                        try {
                            // Copies temp.zip into the document in 256 KiB chunks; read returns -1
                            // at end of stream, which ends the loop.
                            val bytes = ByteArray(256 * 1024)
                            var read: Int
                            while (fis.read(bytes).also { read = it } > 0) {
                                outStream.write(bytes, 0, read)
                            }
                            outStream.flush()
                        } finally {
                            fis.close()
                            outStream.close()
                            outputStream.close()
                        }
                        Toast.makeText(context, context.getString(R.string.backup_suc), Toast.LENGTH_SHORT).show()
                        // Cleanup of cachePath and temp.zip runs only after a successful copy; an
                        // exception skips it.
                        o_2.deleteRecursively(cachePath)
                        val path = context.externalCacheDir.toString() + ("/temp.zip")
                        try {
                            File(path).delete()
                        } catch (e: Exception) {
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(context, R.string.backup_fail, Toast.LENGTH_SHORT).show()
                    }
                }
            } else if (requestCode == 2004) {
                try {
                    data?.let {
                        val uri: Uri? = it.data
                        uri?.let {
                            // The picked URI is the intent data; a result with no URI starts
                            // nothing.
                            val restoreIntent = Intent(context, RestoreBackupFileHandler::class.java)
                            restoreIntent.data = uri
                            context.startActivity(restoreIntent)
                        }
                    }
                } catch (e: Exception) {
                    Toast.makeText(context, R.string.backup_fail, Toast.LENGTH_SHORT).show()
                }
            } else if(requestCode == 2005) {
                // 2005: the shared backup copy is no longer needed
                if(AppUtils.dataPath != null && File(AppUtils.dataPath!!).exists()) {
                    try {
                        File(AppUtils.dataPath!!).delete()
                    } catch (e: Exception) {

                    }
                }
                // Cleared even when the file was missing or its delete threw.
                AppUtils.dataPath = null
            }
        }
    }
}
