/*
 * Handles clicks in the video selector, and the action field picks the behaviour. The actions
 * dismiss the notice, add a null entry to the selection lists, close the screen with a broadcast,
 * confirm, toggle the folder panel with a slide animation, or hide it. Any other action confirms
 * only when exactly maxCount videos are chosen. The folderInitialized and folderShown flags on the
 * activity gate the panel toggle.
 */
package app.gallery.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.d_2;
import com.gallery.imageselector.VideoSelectorActivity;
import com.gallery.imageselector.entry.Image;
import com.t.launcher.cool.R;

import java.util.ArrayList;

public final class VideoSelectorClickListener implements View.OnClickListener {
    public final int action;
    public final VideoSelectorActivity activity;

    public VideoSelectorClickListener(VideoSelectorActivity videoSelectorActivity, int action) {
        this.action = action;
        this.activity = videoSelectorActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VideoSelectorActivity videoSelectorActivity = this.activity;
        switch (this.action) {
            case 0:
                videoSelectorActivity.noticeLayout.setVisibility(8);
                // Removes only the first null entry from the grid adapter's selection list.
                videoSelectorActivity.videoAdapter.selectedImages.remove((Object) null);
                break;
            case 1: {
                ArrayList<Image> selectedVideos = VideoSelectorActivity.sSelectedVideos;
                videoSelectorActivity.updateSelectedCount(0);
                // Adds a null entry to both selection lists together, so they stay the same
                // length, and resets the counter to 0.
                videoSelectorActivity.selectedVideos.add(null);
                VideoSelectorActivity.sSelectedVideos.add(null);
                videoSelectorActivity.previewAdapter.notifyDataSetChanged();
                videoSelectorActivity.previewRecyclerView.setNestedScrollingEnabled(false);
                videoSelectorActivity.handler.sendEmptyMessageDelayed(1, 100L);
                videoSelectorActivity.noticeLayout.setVisibility(8);
                break;
            }
            case 2:
                // The broadcast is limited to this app's package, and the activity finishes itself
                // right after sending it.
                videoSelectorActivity.sendBroadcast(new Intent("finish_activity").setPackage(videoSelectorActivity.getPackageName()));
                videoSelectorActivity.finish();
                break;
            case 3: {
                ArrayList<Image> selectedVideos = VideoSelectorActivity.sSelectedVideos;
                videoSelectorActivity.confirmSelection();
                break;
            }
            case 4:
                // Does nothing until the folders have been initialized.
                if (videoSelectorActivity.folderInitialized) {
                    if (videoSelectorActivity.folderShown) {
                        videoSelectorActivity.hideFolder();
                    } else if (!videoSelectorActivity.folderShown) {
                        videoSelectorActivity.folderMask.setVisibility(0);
                        View folderListView = videoSelectorActivity.folderListView;
                        // Slides the list up from its own height to 0 over 300 ms. The listener
                        // built with action 0 makes it visible when the animation starts.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(folderListView, "translationY", folderListView.getHeight(), 0.0f).setDuration(300L);
                        animator.addListener(new VideoSelectorAnimatorListener(videoSelectorActivity, 0));
                        animator.start();
                        // The flag is set when the animation starts, not when it ends, so a second
                        // tap during the slide takes the hide path.
                        videoSelectorActivity.folderShown = true;
                        break;
                    }
                }
                break;
            case 5: {
                ArrayList<Image> selectedVideos = VideoSelectorActivity.sSelectedVideos;
                videoSelectorActivity.hideFolder();
                break;
            }
            default: {
                ArrayList<Image> selectedVideos = videoSelectorActivity.selectedVideos;
                // The count must equal maxCount exactly. For example, with maxCount 3 and 2
                // chosen, a toast is shown with the plural text and the number 3. With maxCount 1,
                // the singular text is used.
                if (selectedVideos == null || selectedVideos.size() != videoSelectorActivity.maxCount) {
                    d_2.makeToast(videoSelectorActivity, 0, videoSelectorActivity.maxCount == 1 ? videoSelectorActivity.getResources().getString(R.string.toast_select_video_not_enough) : videoSelectorActivity.getResources().getString(R.string.toast_select_videos_not_enough, Integer.valueOf(videoSelectorActivity.maxCount))).show();
                    break;
                } else {
                    videoSelectorActivity.confirmSelection();
                    break;
                }
            }
        }
    }
}
