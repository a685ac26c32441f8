/*
 * ViewHolder that wraps a grid item view and has an icon field for the adapter to fill.
 */
package com.welrovan;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class IconViewHolder extends RecyclerView.ViewHolder {
    public BubbleTextView icon;

    public IconViewHolder(View itemView) {
        super(itemView);
    }
}
