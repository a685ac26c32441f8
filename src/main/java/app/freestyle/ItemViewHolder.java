/*
 * Holder for an ItemAdapter cell; ItemAdapter sets image when the holder is created and reads it
 * on every bind.
 */
package app.freestyle;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder for items in the ItemAdapter.
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
