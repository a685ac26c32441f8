/*
 * Binds the chosen videos of VideoSelectorActivity into a preview strip, showing one 200×200
 * center-cropped thumbnail per selected video. Binding also updates the activity's count text
 * against maxCount. It gives each close button a type 0 ImageClickListener that removes that
 * entry. Items come straight from the activity's selectedVideos list.
 */
package app.gallery.ui;

import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.gallery.imageselector.VideoSelectorActivity;
import com.gallery.imageselector.entry.Image;
import com.t.launcher.cool.R;

import java.util.ArrayList;

public final class VideoPreviewAdapter extends RecyclerView.Adapter<VideoPreviewHolder> {
    public final VideoSelectorActivity activity;

    public VideoPreviewAdapter(VideoSelectorActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(@NonNull VideoPreviewHolder videoPreviewHolder, int position) {
        VideoSelectorActivity videoSelectorActivity = this.activity;
        try {
            ArrayList<Image> selectedVideos = videoSelectorActivity.selectedVideos;
            // An empty or null selection returns before anything is bound or counted.
            if (selectedVideos == null || selectedVideos.size() <= 0) {
                return;
            }
            TextView textView = videoSelectorActivity.selectCountText;
            Resources resources = videoSelectorActivity.getResources();
            textView.setText(resources.getString(R.string.image_select_text_video, Integer.valueOf(selectedVideos.size()), Integer.valueOf(videoSelectorActivity.maxCount)));
            Image image = selectedVideos.get(position);
            String path = image.path;
            RequestManager requestManager = Glide.with(videoSelectorActivity);
            Uri uri = image.uri;
            // Both Glide caches are skipped and the image is downscaled to 200×200, so a fresh
            // frame is decoded on each bind at a small size. The URI takes priority over the path.
            requestManager.load(uri != null ? uri : path).skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).override(200, 200).centerCrop().dontAnimate().into(videoPreviewHolder.imageView);
            // The position is captured now, and the remove branch later uses it as an index into
            // both selection lists.
            videoPreviewHolder.closeButton.setOnClickListener(new ImageClickListener(this, position, image, 0));
        } catch (Exception unused) {
            // binding errors are ignored
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // Counts the activity's current list, with no null check of its own.
        return this.activity.selectedVideos.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public final VideoPreviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VideoSelectorActivity videoSelectorActivity = this.activity;
        return new VideoPreviewHolder(LayoutInflater.from(videoSelectorActivity).inflate(R.layout.video_preview_item, parent, false));
    }
}
