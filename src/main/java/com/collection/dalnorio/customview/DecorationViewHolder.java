package com.collection.dalnorio.customview;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

/**
 * A decoration of the decoration section: its preview and the frame that marks it selected.
 */
public final class DecorationViewHolder extends RecyclerView.ViewHolder {
    public final ImageView previewImage;
    public final View selectedView;

    public DecorationViewHolder(View itemView) {
        super(itemView);
        previewImage = itemView.findViewById(R.id.decoration_preview);
        selectedView = itemView.findViewById(R.id.decoration_selected);
    }
}
