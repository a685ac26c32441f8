/*
 * Holds the title text, image and selection image of one background row; the fields stay null
 * until BackgroundAdapter.onCreateViewHolder fills them by view id.
 */
package com.collection.dalnorio.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class BackgroundViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText;
    public ImageView oldImage;
    public ImageView selectedImage;

    public BackgroundViewHolder(View itemView) {
        super(itemView);
    }
}
