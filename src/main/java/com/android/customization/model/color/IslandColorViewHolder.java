package com.android.customization.model.color;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.wallpaper.widget.PageIndicator;

/** One page of the colour section's pager: the options grid and its page dots. */
public final class IslandColorViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView container;
    public PageIndicator indicator;

    public IslandColorViewHolder(View itemView) {
        super(itemView);
    }
}
