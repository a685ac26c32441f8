/*
 * Passes every scroll event of a RecyclerView to VideoSelectorActivity.handleScroll. Both scroll
 * state changes and each scroll step trigger the same call, and the base class handlers run first.
 */
package app.gallery.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gallery.imageselector.VideoSelectorActivity;

public final class VideoSelectorScrollListener extends RecyclerView.OnScrollListener {
    public final VideoSelectorActivity activity;

    public VideoSelectorScrollListener(VideoSelectorActivity videoSelectorActivity) {
        this.activity = videoSelectorActivity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Fires when a scroll starts, settles or stops, in addition to the per-step calls in
        // onScrolled.
        VideoSelectorActivity.handleScroll(this.activity);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Called for each scroll step, including steps where dx and dy are both 0, so handleScroll
        // must be cheap to run often.
        VideoSelectorActivity.handleScroll(this.activity);
    }
}
