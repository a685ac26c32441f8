/*
 * Base row holder; the adapter sets itemBinding only for widget rows, so add-button holders keep
 * it null.
 */
package com.t.launcher.widget.flip;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.WidgetSwipeBinding;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    public WidgetSwipeBinding itemBinding;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
