/*
 * Receives callbacks from the video selector and forwards them to VideoSelectorActivity. A folder
 * choice switches the folder and closes the folder list. A selection change updates the count and
 * both selection lists, the activity's own list and the static one, then refreshes the preview
 * strip. A finished media load stores the folders and moves the follow-up work onto the UI thread.
 */
package app.gallery.ui;

import app.gallery.callback.ImageListCallback;
import app.dispatch.DispatchRunnable;
import app.folder.MediaFolder;
import app.gallery.MediaLoadCallback;

import androidx.annotation.NonNull;

import com.gallery.imageselector.VideoSelectorActivity;
import com.gallery.imageselector.entry.Image;

import java.util.ArrayList;

public final class VideoSelectionListener implements ImageListCallback, MediaLoadCallback {
    public final VideoSelectorActivity activity;

    public VideoSelectionListener(VideoSelectorActivity videoSelectorActivity) {
        this.activity = videoSelectorActivity;
    }

    @Override
    public void onFolderSelected(MediaFolder folder) {
        ArrayList<Image> selectedVideos = VideoSelectorActivity.sSelectedVideos;
        // The folder is set before the list is hidden, so the grid already holds the new folder
        // when the panel closes.
        this.activity.setFolder(folder);
        this.activity.hideFolder();
    }

    /**
     * The count argument is the grid adapter's selection size after the change. For example,
     * adding a third video passes 3.
     */
    public void updateSelection(Image image, boolean selected, int count) {
        ArrayList<Image> selectedVideos = VideoSelectorActivity.sSelectedVideos;
        this.activity.updateSelectedCount(count);
        VideoSelectorActivity videoSelectorActivity = this.activity;
        if (selected) {
            // Both lists change together, which keeps index-based removal in ImageClickListener
            // aligned.
            videoSelectorActivity.selectedVideos.add(image);
            VideoSelectorActivity.sSelectedVideos.add(image);
        } else {
            videoSelectorActivity.selectedVideos.remove(image);
            VideoSelectorActivity.sSelectedVideos.remove(image);
        }
        this.activity.previewAdapter.notifyDataSetChanged();
        this.activity.previewRecyclerView.setNestedScrollingEnabled(false);
        // Posts message 1 after a 100 ms delay, so the handler runs once the preview strip has
        // refreshed.
        this.activity.handler.sendEmptyMessageDelayed(1, 100L);
    }

    @Override
    public void onMediaLoaded(@NonNull ArrayList folders) {
        VideoSelectorActivity videoSelectorActivity = this.activity;
        videoSelectorActivity.folders = folders;
        // The folder list is stored first, and the follow-up runs through runOnUiThread so its
        // view work happens on the main thread.
        videoSelectorActivity.runOnUiThread(new DispatchRunnable(this, 5));
    }
}
