/*
 * Restores a launcher backup from a file Uri given in the launching intent. The file's display
 * name must end with backupFileSuffix, and the user must then confirm in a dialog. After that the
 * file is copied into the external cache as backup.zip and extracted into a backup directory
 * beside it. AppUtils.restoreBackup then reads that directory, and BackgroundTask(4) is posted a
 * second later. The two path fields are set in onCreate and read by extractBackupZip, so
 * extraction depends on onCreate having run first.
 */
package com.solririo.launcher.backuphelper

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.OpenableColumns
import android.widget.Toast
import app.util.AppUtils
import androidx.appcompat.app.AppCompatActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.android.wallpaper.module.o_2
import com.bumptech.glide.e_2
import com.t.launcher.cool.R
import com.welrovan.BackgroundTask
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

class RestoreBackupFileHandler : AppCompatActivity() {
    /**
     * These paths are lateinit; extractBackupZip reads them through the handler it is given, so it
     * must not be called before onCreate assigns them.
     */
    lateinit var backupDirPath: String
    lateinit var backupZipPath: String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = intent
        // Both paths are built on externalCacheDir, so without it there is nowhere to copy or
        // extract to, and the activity closes.
        if (externalCacheDir == null) {
            finish()
            return
        }
        backupDirPath = (externalCacheDir.toString() + File.separator) + "backup"
        backupZipPath = (externalCacheDir.toString() + File.separator) + "backup.zip"
        val Backup_Uri = data.data
        if (Backup_Uri != null) {
            // Only DISPLAY_NAME is requested, so column 0 of the first row is the file name
            // checked below.
            getContentResolver().query(
                Backup_Uri, arrayOf<String?>(OpenableColumns.DISPLAY_NAME),
                null, null, null
            ).use { cursor ->
                if (cursor!!.count > 0) {
                    cursor.moveToFirst()
                    val name = cursor.getString(0)
                    // Only a matching name reaches the dialog. The return at 234 then skips the
                    // invalid-file toast, and the activity stays open until the dialog is
                    // dismissed or cancelled.
                    if (name != null && name.endsWith(backupFileSuffix)) {
                        MaterialDialog(this).show {
                            title(R.string.pref_more_restore_title)
                            message(R.string.pref_more_restore_item_context)
                            positiveButton(android.R.string.ok) {
                                // The picked file is copied to backup.zip, which extraction reads.
                                try {
                                    copyStream(contentResolver.openInputStream(Backup_Uri)!!, FileOutputStream(backupZipPath))
                                } catch (e: IOException) {
                                    Toast.makeText(this@RestoreBackupFileHandler, R.string.backup_invalid_file, Toast.LENGTH_SHORT).show()
                                    return@positiveButton
                                }
                                extractBackupZip(this@RestoreBackupFileHandler)
                                // A file that is no backup extracts nothing: nothing is restored.
                                if (File(backupDirPath).list().isNullOrEmpty()) {
                                    Toast.makeText(this@RestoreBackupFileHandler, R.string.backup_invalid_file, Toast.LENGTH_SHORT).show()
                                } else {
                                    // The extracted backup (launcher.db and the settings files) replaces
                                    // the launcher's own, as a restore from the backup list does, and the
                                    // launcher starts again a second later to read them afresh.
                                    AppUtils.restoreBackup(this@RestoreBackupFileHandler, File(backupDirPath))
                                    Handler(Looper.getMainLooper()).postDelayed(BackgroundTask(4), 1000)
                                }
                            }
                            negativeButton(android.R.string.cancel) {
                                finish()
                            }
                            onDismiss {
                                finish()
                            }
                        }
                        return
                    }
                }
            }
            // Reached when the query returns no rows or the name does not end with
            // backupFileSuffix.
            Toast.makeText(this@RestoreBackupFileHandler, R.string.backup_invalid_file, Toast.LENGTH_SHORT)
                .show()
            finish()
            return
        }
    }

    companion object {
        @JvmField
        var backupFileSuffix: String = ""
        /**
         * Rebuilds the backup directory from backup.zip and does nothing if the zip is missing.
         * Every file entry must pass three containment checks: a failed first or third check stops
         * the loop for all remaining entries, while a failed second check skips only that entry.
         */
        fun extractBackupZip(handler: RestoreBackupFileHandler) {
            val zipFile = File(handler.backupZipPath)
            if (zipFile.exists()) {
                val directory: File = File(handler.backupDirPath)
                if (directory.exists()) {
                    // An existing backup directory is passed to o_2.deleteRecursively before being recreated.
                    o_2.deleteRecursively(handler.backupDirPath)
                }
                // The directory is created even if the zip later turns out to be unreadable, which
                // leaves it empty for the caller's list() check.
                directory.mkdirs()

                var zip: ZipFile? = null
                try {
                    zip = ZipFile(zipFile)

                    val entries = zip.entries()
                    while (entries.hasMoreElements()) {
                        // Directory entries are skipped; the folders a file needs are created at
                        // 297 instead.
                        val entry = entries.nextElement() as ZipEntry
                        if (entry.isDirectory) continue

                        // ZIP Path Traversal: stop at an entry that leaves the backup directory
                        val destFile = File(handler.backupDirPath, entry.getName())
                        // canonicalPath resolves "..". For example, an entry prefs/a.xml resolves
                        // to <cache>/backup/prefs/a.xml and passes, while ../a.xml resolves to
                        // <cache>/a.xml and ends the loop.
                        val destFilePath = destFile.canonicalPath
                        if (!destFilePath.startsWith(handler.backupDirPath)) {
                            break
                        }

                        // This check resolves the entry against the zip's parent folder, the cache
                        // directory, instead of the backup directory.
                        val targetFile: File = File(zipFile.parentFile, entry.getName())
                        try {
                            val targetDirPath: String = targetFile.canonicalPath
                            val originalDirPath: String = zipFile.parentFile.canonicalPath

                            if (!targetDirPath.startsWith(originalDirPath)) {
                                throw SecurityException(
                                    String.format(
                                        "Found Zip Path Traversal Vulnerability with %s",
                                        targetDirPath
                                    )
                                )
                            }
                        } catch (e: SecurityException) {
                            // entries outside the cache directory are skipped
                            continue
                        }
                        try {
                            // Any exception from this check is printed and ends the loop, just as
                            // the first check does.
                            e_2.checkInsideFolder(destFile, handler.backupDirPath)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            break
                        }
                        if (!destFile.parentFile.exists()) {
                            destFile.parentFile.mkdirs()
                        }

                        val inputStream = zip.getInputStream(entry)
                        val outputStream = FileOutputStream(destFile)
                        // copyStream rethrows an IOException, which then reaches the outer catch
                        // and removes everything extracted so far.
                        copyStream(inputStream, outputStream)
                        outputStream.close()
                    }
                } catch (e: IOException) {
                    // An I/O error stops extraction part-way and what was extracted is removed.
                    // The zip is still closed in finally.
                    e.printStackTrace()
                    File(handler.backupDirPath).deleteRecursively()
                } catch (e: IllegalArgumentException) {
                    // an unreadable archive leaves nothing extracted
                    File(handler.backupDirPath).deleteRecursively()
                } finally {
                    // zip is still null when the ZipFile constructor itself threw, so there is
                    // nothing to close.
                    if (zip != null) {
                        try {
                            zip.close()
                        } catch (e1: IOException) {
                            e1.printStackTrace()
                        }
                    }
                }
            }
        }

        /**
         * Copies in 8192-byte chunks. IOException is logged and rethrown, so a failed copy
         * is reported to the caller.
         */
        fun copyStream(inputStream: InputStream, outputStream: FileOutputStream) {
            // Each read fills at most 8192 bytes, and only the count actually read is written;
            // read returns -1 at the end of the stream.
            val buf = ByteArray(8192)
            var `is`: BufferedInputStream? = null
            var os: BufferedOutputStream? = null
            try {
                `is` = BufferedInputStream(inputStream, 8192)
                os = BufferedOutputStream(outputStream, 8192)
                var read: Int
                while ((`is`.read(buf, 0, 8192).also { read = it }) != -1) {
                    os.write(buf, 0, read)
                }
                // Flushing pushes any bytes still held in the output buffer through to the file
                // before it is closed.
                os.flush()
            } catch (e: IOException) {
                e.printStackTrace()
                throw e
            } finally {
                try {
                    os?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                try {
                    `is`?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
