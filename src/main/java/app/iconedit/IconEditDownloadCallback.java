/*
 * Passes download results to the icon edit activity by posting an IconEditTask to its UI thread,
 * with code 2 on failure and code 3 on success.
 */
package app.iconedit;

import com.teldarel.edit.lib.IconEditActivity;
import com.lib.request.Request;

public final class IconEditDownloadCallback implements Request.DownloadCallback {
    public final IconEditActivity activity;

    public IconEditDownloadCallback(IconEditActivity activity) {
        this.activity = activity;
    }

    @Override // com.lib.request.Request.DownloadCallback
    public final void onFailure() {
        IconEditActivity activity = this.activity;
        activity.runOnUiThread(new IconEditTask(activity, 2));
    }

    @Override // com.lib.request.Request.DownloadCallback
    public final void onSuccess() {
        IconEditActivity activity = this.activity;
        activity.runOnUiThread(new IconEditTask(activity, 3));
        // If this callback already runs on the UI thread, runOnUiThread runs the task at once,
        // before this call. Otherwise the order of the task and this call is not fixed.
        activity.loadThemeIcon();
    }
}
