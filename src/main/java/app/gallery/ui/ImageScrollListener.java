package app.gallery.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.gallery.imageselector.ImageSelectorActivity;

/**
 * Scroll movement and scroll-state changes both call the same activity hook, so it runs on every
 * scrolled frame and on every state change.
 */
public final class ImageScrollListener extends RecyclerView.OnScrollListener {
    public final ImageSelectorActivity activity;

    public ImageScrollListener(ImageSelectorActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
        ImageSelectorActivity.onImagesScrolled(activity);
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
        ImageSelectorActivity.onImagesScrolled(activity);
    }
}
