package app.prime.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A ViewHolder that holds a simple ImageView for the carousel.
 */
public final class ImageViewHolder extends RecyclerView.ViewHolder {
    /**
     * Assigned by ImageCarouselAdapter right after construction, not by this constructor.
     */
    public ImageView image;

	public ImageViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
