package handler

import app.holder.AdapterRefresher
import com.welrovan.theme.store.ThemePreviewActivity
import kotlinx.coroutines.CompletionHandler

/** Kind 4: the preview's icons were themed in the background, so its grid is redrawn on the main thread. */
class LoadCompletionHandler(val activity: ThemePreviewActivity, val kind: Int) : CompletionHandler {

    override fun invoke(cause: Throwable?) {
        if (kind == 4 && !activity.isDestroyed) {
            activity.runOnUiThread { AdapterRefresher(activity).refresh() }
        }
    }
}
