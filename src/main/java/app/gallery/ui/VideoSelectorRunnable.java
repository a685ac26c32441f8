/*
 * Runs deferred view work for the video selector. Action 0 moves the folder list down by its own
 * height and hides it, which prepares it for a later slide-in. Any other action fades the tip view
 * out over 300 ms, but only while tipShowing is set.
 */
package app.gallery.ui;

import android.animation.ObjectAnimator;
import android.view.View;

import com.gallery.imageselector.VideoSelectorActivity;

public final class VideoSelectorRunnable implements Runnable {
    public final int action;
    public final VideoSelectorActivity activity;

    public VideoSelectorRunnable(VideoSelectorActivity videoSelectorActivity, int action) {
        this.action = action;
        this.activity = videoSelectorActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VideoSelectorActivity videoSelectorActivity = this.activity;
        switch (this.action) {
            case 0:
                View folderListView = videoSelectorActivity.folderListView;
                // Must run after layout, because getHeight returns 0 before the view is measured
                // and the list would then not be moved at all.
                folderListView.setTranslationY(folderListView.getHeight());
                videoSelectorActivity.folderListView.setVisibility(8);
                break;
            default:
                if (videoSelectorActivity.tipShowing) {
                    ObjectAnimator.ofFloat(videoSelectorActivity.tipView, "alpha", 1.0f, 0.0f).setDuration(300L).start();
                    // The flag is cleared right away, so a second run does not start another fade.
                    videoSelectorActivity.tipShowing = false;
                }
                break;
        }
    }
}
