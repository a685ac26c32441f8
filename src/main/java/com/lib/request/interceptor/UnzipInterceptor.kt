/*
 * Replaces the body of a response marked as a zip package with the text of the package's first
 * entry. intercept buffers the whole body and writes it to a time-named .zip under the app's
 * external files res folder. It then checks entry paths with checkEntries, extracts through
 * PrefUtils and reads the first entry from res/<timeStr>. Finally it deletes the extracted folder
 * and the archive. context is lateinit and must be assigned before the first zip response passes
 * through.
 */
package com.lib.request.interceptor

import android.content.Context
import com.lib.request.PrefUtils
import java.io.File
import java.io.IOException
import java.text.DateFormat
import java.util.zip.ZipFile
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.http.RealInterceptorChain

/**
 * 处理下载的压缩包
 */
class UnzipInterceptor : Interceptor {

    lateinit var context: Context

    override fun intercept(chain: Interceptor.Chain): Response {
        // Get the request from the chain.
        val chain1 = chain as RealInterceptorChain
        val request = chain1.request()
        var response = chain1.proceed(request)
        val body = response.body
        val type = response.headers.get("Za-Res-Type")
        // Only a response that has a body and a Za-Res-Type header equal to "zip" is rewritten;
        // every other response is returned as proceed produced it.
        if (body != null && type == "zip") {
            val source = body.source()
            // Requesting Long.MAX_VALUE bytes buffers the entire body in memory, so readByteArray
            // returns the whole archive.
            source.request(Long.MAX_VALUE)
            val bodyBytes = source.readByteArray()
            var zipTxt = ""
            val zipInputStream = bodyBytes.inputStream()
            val resDir = context.getExternalFilesDir(null)
            // The current time, in the default locale's time format, names both the temporary
            // archive and the folder it is checked against.
            val timeStr = DateFormat.getTimeInstance().format(System.currentTimeMillis())
            val zipDir = File(resDir, "res")
            val tFile = File(zipDir, "$timeStr.zip")
            tFile.apply {
                if (exists()) {
                    delete()
                }
                parentFile?.mkdirs()
                createNewFile()
            }
            try {
                val outputStream = tFile.outputStream()
                PrefUtils.copyStream(zipInputStream, outputStream)
                // This runs before extraction, so any entry that resolves outside res/<timeStr>
                // throws IOException, and the catch below turns that into an empty body.
                checkEntries(tFile, File(zipDir, timeStr))
                PrefUtils.unzip(tFile)
                // Only the first entry is read; if the archive has no entries, zipTxt stays empty.
                ZipFile(tFile).use { zipFile ->
                if (zipFile.entries().hasMoreElements()) {
                    val unzip1 = zipFile.entries().nextElement()
                    val name = unzip1.name
                    val unzipDir = resDir!!.path + "/res/" + timeStr
                    val unzipFile = File(File(unzipDir), name)
                    val text = PrefUtils.readFile(unzipFile)
                    zipTxt = String(text.toByteArray(Charsets.UTF_8), Charsets.UTF_8)
                    // 删除解压出来的文件
                    PrefUtils.deleteFile(File(unzipDir))
                }
                }
            } catch (e: Exception) {
                // 解压失败时返回空内容
            } finally {
                // 删除下载的压缩文件
                runCatching { tFile.delete() }
            }
            // The rebuilt response keeps the original status, headers and content type but carries
            // zipTxt as its body.
            val rb = response.newBuilder()
            val mediaType = body.contentType()
            rb.body(
                ResponseBody.create(
                    mediaType, zipTxt
                )
            )
            response = rb.build()
        }
        return response
    }

    /**
     * Compares canonical paths so that segments such as "..": an entry named ../x under res/t
     * resolves outside res/t and throws, while the folder itself or anything below it passes.
     */
    private fun checkEntries(zip: File, targetDir: File) {
        val basePath = targetDir.canonicalPath
        val base = basePath + File.separator
        ZipFile(zip).use { zf ->
            val entries = zf.entries()
            while (entries.hasMoreElements()) {
                val entry = entries.nextElement()
                val dest = File(targetDir, entry.name).canonicalPath
                if (dest != basePath && !dest.startsWith(base)) {
                    throw IOException("Invalid zip entry: ${entry.name}")
                }
            }
        }
    }

    companion object

}
