package com.lib.request

import android.content.Context
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.util.zip.ZipFile

/**
 * Files and settings of the content requests: everything lives under
 * getExternalFilesDir(null)/res, and each node list's version is kept in the prefsName settings.
 */
class PrefUtils {
    companion object {
        /** The folder under res that holds the unpacked preview packs. */
        const val resDir = "preview"
        const val prefsName = "request_prefs"
        const val versionKey = "_version"

        /** res/name under the external files folder, made when missing. */
        fun getDir(context: Context, name: String): File {
            val dir = File(File(context.getExternalFilesDir(null), "res"), name)
            dir.mkdirs()
            return dir
        }

        fun readFile(file: File): String = file.readText(Charsets.UTF_8)

        /** Deletes a file, or a folder with everything in it. */
        fun deleteFile(file: File) {
            file.deleteRecursively()
        }

        /** Keeps a node list as the file that Request.fetchData reads before asking the server. */
        fun saveJson(context: Context, localNode: String, json: String) {
            val file = File(File(context.getExternalFilesDir(null), "res"), localNode)
            file.parentFile?.mkdirs()
            file.writeText(json, Charsets.UTF_8)
        }

        fun saveVersion(context: Context, version: Int, localNode: String) {
            context.getSharedPreferences(prefsName, 0).edit().putInt(localNode + versionKey, version).apply()
        }

        /** Copies everything and closes both streams. */
        fun copyStream(input: InputStream, output: OutputStream) {
            input.use { i -> output.use { o -> i.copyTo(o) } }
        }

        /**
         * Unpacks a.zip into the folder a beside it and returns that folder. An entry that would
         * land outside it is skipped.
         */
        fun unzip(zip: File): File {
            val dir = File(zip.parentFile, zip.name.removeSuffix(".zip"))
            val base = dir.canonicalPath + File.separator
            ZipFile(zip).use { zf ->
                for (entry in zf.entries()) {
                    val dest = File(dir, entry.name)
                    if (!dest.canonicalPath.startsWith(base)) continue
                    if (entry.isDirectory) {
                        dest.mkdirs()
                    } else {
                        dest.parentFile?.mkdirs()
                        copyStream(zf.getInputStream(entry), dest.outputStream())
                    }
                }
            }
            return dir
        }
    }
}
