/*
 * Calls the static ImageSelectorActivity.onImagesScrolled for the bound activity on every scroll
 * step and every scroll-state change of the attached RecyclerView, so both movement and the start
 * or stop of scrolling run the same update. Each override calls the superclass first.
 */
package app.gallery.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.gallery.imageselector.ImageSelectorActivity;

public final class ImageScrollListener extends RecyclerView.OnScrollListener {
    public final ImageSelectorActivity activity;

    public ImageScrollListener(ImageSelectorActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        ImageSelectorActivity.onImagesScrolled(activity);
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        ImageSelectorActivity.onImagesScrolled(activity);
    }
}
