package preview

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import com.lib.request.PrefUtils
import com.lib.request.Request
import com.t.launcher.cool.R
import okhttp3.Request as HttpRequest
import java.io.File

/**
 * Downloads a preview pack (a zip of images) and unpacks it into folder, then shows each view
 * that Request.loadPreview left waiting for this pack the image its tag names. A failed download
 * only forgets the waiting views, so the next loadPreview tries again.
 */
class PreviewDownloadTask(
    val zipUrl: String,
    val folder: File,
    val context: Context,
    val radius: Int,
    val defaultDrawable: Drawable?
) : Runnable {
    override fun run() {
        val zip = File(folder.parentFile, folder.name + ".zip")
        try {
            val call = Request.createHttpClient(context).newCall(HttpRequest.Builder().url(zipUrl).build())
            call.execute().use { response ->
                val body = response.body
                if (response.isSuccessful && body != null) {
                    zip.parentFile?.mkdirs()
                    PrefUtils.copyStream(body.byteStream(), zip.outputStream())
                    PrefUtils.unzip(zip)
                }
            }
        } catch (e: Exception) {
            // The views keep their placeholder.
        } finally {
            zip.delete()
        }
        val views = synchronized(Request.previewViewRefs) { Request.previewViewRefs.remove(zipUrl) } ?: return
        for (ref in views) {
            val view: View = ref.get() ?: continue
            // A view reused for another pack since then waits for that one instead.
            if (zipUrl != view.getTag(R.id.preview_tag_id)) continue
            val tagged = view.getTag(R.id.preview_tag_file_path) as String? ?: continue
            // With the pack not there yet, loadPreview tagged the last form it tried (.svg): the
            // image is the first of its forms that the pack holds.
            val name = tagged.substringBeforeLast('.')
            val file = listOf(".png", ".9.png", ".jpg", ".jpeg", ".svg").map { File(name + it) }
                .firstOrNull { it.exists() } ?: continue
            view.post { Request.showLocalPreview(context, view, file, radius, defaultDrawable) }
        }
    }
}
