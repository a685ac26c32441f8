/*
 * Holder for a StyleAdapter cell; the adapter sets image right after inflating.
 */
package app.freestyle;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
	public ImageView image;
	public ImageViewHolder(View view) {
		super(view);
	}
}
