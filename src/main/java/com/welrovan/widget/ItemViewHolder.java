/*
 * Minimal RecyclerView holder that wraps an already built item view.
 */
package com.welrovan.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
