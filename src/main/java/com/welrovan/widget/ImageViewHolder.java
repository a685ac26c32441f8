/*
 * RecyclerView holder whose item view is itself an ImageView, exposed directly for binding.
 */
package com.welrovan.widget;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;

    public ImageViewHolder(ImageView view) {
        super(view);
        imageView = view;
    }
}
