/*
 * Holds a view holder for a RecyclerView item whose theme preview binding is assigned by its
 * creator after construction.
 */
package app.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import databinding.ThemePreviewItemBinding;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public ThemePreviewItemBinding info;

    public ItemViewHolder(View view) {
        super(view);
    }
}
