/*
 * Binds the chosen images of ImageSelectorActivity into a horizontal preview strip. Each row loads
 * a thumbnail with Glide, from the crop output when the matching CropBitmapItem is cropped, and
 * otherwise from the image's URI or path. Binding also refreshes the activity's "selected / max"
 * counter text. It wires close and edit buttons to ImageItemClickListener with actions 0 and 1.
 * The adapter keeps no list of its own and reads the activity's selectedImages each time.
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
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.gallery.imageselector.CropBitmapItem;
import com.gallery.imageselector.ImageSelectorActivity;
import com.gallery.imageselector.entry.Image;
import com.t.launcher.cool.R;

import java.util.ArrayList;

public final class ImagePreviewAdapter extends RecyclerView.Adapter<ImagePreviewHolder> {
    public final ImageSelectorActivity activity;

    public ImagePreviewAdapter(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(@NonNull ImagePreviewHolder imagePreviewHolder, int position) {
        ImageSelectorActivity imageSelectorActivity = this.activity;
        try {
            ArrayList<Image> arrayList = imageSelectorActivity.selectedImages;
            // A null or empty selection binds nothing, so the row keeps whatever the recycled view
            // last showed.
            if (arrayList == null || arrayList.size() <= 0) {
                return;
            }
            TextView textView = imageSelectorActivity.selectCountText;
            Resources resources = imageSelectorActivity.getResources();
            // The counter is rewritten on every bind, with the current count and maxCount as
            // format arguments.
            textView.setText(resources.getString(R.string.image_select_text, Integer.valueOf(arrayList.size()), Integer.valueOf(imageSelectorActivity.maxCount)));
            Image image = arrayList.get(position);
            String path = image.path;
            RequestBuilder requestBuilder;
            // cropItems is read at the same index as selectedImages, so both lists must stay the
            // same length and order. A cropped entry loads from cropPath instead of the
            // original.
            if (((CropBitmapItem) imageSelectorActivity.cropItems.get(position)).isCropped) {
                String croppedPath = ((CropBitmapItem) imageSelectorActivity.cropItems.get(position)).cropPath;
                // The memory cache stays on but the disk cache is off, so each new crop file is
                // fetched again from disk rather than served from a stale disk entry.
                requestBuilder = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(imageSelectorActivity).load(croppedPath).skipMemoryCache(false)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)).centerCrop().dontAnimate();
            } else {
                RequestManager requestManager = Glide.with(imageSelectorActivity);
                Uri uri = image.uri;
                // The content URI is preferred whenever it is set, and the file path is used only
                // when the URI is null.
                requestBuilder = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) requestManager.load(uri != null ? uri : path).skipMemoryCache(false)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)).centerCrop().dontAnimate();
            }
            requestBuilder.into(imagePreviewHolder.imageView);
            imagePreviewHolder.closeButton.setOnClickListener(new ImageItemClickListener(this, position, image, 0));
            if (imageSelectorActivity.canEdit) {
                // Edit is offered only when the activity allows editing. Otherwise the button is
                // set to GONE (8) and takes no space.
                imagePreviewHolder.editButton.setOnClickListener(new ImageItemClickListener(this, position, image, 1));
            } else {
                imagePreviewHolder.editButton.setVisibility(8);
            }
        } catch (Exception unused) {
            // binding errors are ignored
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // The item count comes straight from the activity's list, with no null check of its own,
        // so the activity must keep selectedImages non-null while the adapter is attached.
        return this.activity.selectedImages.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public final ImagePreviewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        ImageSelectorActivity imageSelectorActivity = this.activity;
        // Inflated without attaching, because RecyclerView adds the row to the parent itself.
        View viewInflate = LayoutInflater.from(imageSelectorActivity).inflate(R.layout.image_preview_item, viewGroup, false);
        return new ImagePreviewHolder(viewInflate);
    }
}
