/*
 * Loads a theme's wallpaper image from disk, scales it to the screen and hands it to a TaskRunner
 * for applying, then applies the wallpaper size for that screen. The class is itself a suspend
 * block, so the preview can launch it on a coroutine.
 */
package app.holder

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Looper
import android.view.WindowManager
import app.widget2.TaskRunner
import com.welrovan.theme.store.ThemePreviewActivity
import tasks.BackgroundExecutor
import utils.WallpaperUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope

/** Sets a theme's wallpaper file; runs as a coroutine block (the preview applies it on an IO thread). */
class ApplyWallpaperTask(
    val activity: ThemePreviewActivity,
    val path: String,
    completion: Any? = null
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope is ignored, so the work runs on whatever thread the coroutine dispatcher chose.
     */
    override suspend fun invoke(scope: CoroutineScope) = apply()

    fun apply() {
        // Nothing happens unless both the activity's fileRoot and the image file exist.
        if (activity.fileRoot.exists() && File(path).exists()) {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch. Any
            // decode failure becomes null, and the task stops quietly.
            val bitmap: Bitmap? = try {
                BitmapFactory.decodeFile(path)
            } catch (e: OutOfMemoryError) {
                null
            } catch (e: Exception) {
                null
            }
            if (bitmap != null) {
                activity.resources
                val screenSize = WallpaperUtils.getScreenSize(
                    activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                )
                // Resizes the decoded bitmap to the measured screen size before it reaches the
                // runner.
                val same = WallpaperUtils.scaleToScreen(bitmap, screenSize)
                val task = TaskRunner(
                    WallpaperManager.getInstance(activity.applicationContext),
                    screenSize,
                    8,
                    same
                )
                // Keep the wallpaper work off the main thread
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    // Called from the main thread, the runner is queued rather than run, so the
                    // following line does not wait for it.
                    BackgroundExecutor.execute(task)
                } else {
                    task.run()
                }
                // Runs on both paths, whether the runner was queued or already finished.
                WallpaperUtils.applyWallpaperSize(activity, screenSize)
            }
        }
    }
}
