/*
 * Holds the shape image and the selection indicator of one RecyclerView item. Both are found by id
 * once, at creation, so every bind reuses the same view references.
 */
package com.collection.widgetbox.customview;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.t.launcher.cool.R;

public final class ShapeItemViewHolder extends RecyclerView.ViewHolder {
    public final ShapeableImageView shapeImage;
    public final ImageView selectedImage;
    public ShapeItemViewHolder(View view) {
        super(view);
        shapeImage = view.findViewById(R.id.riv_item);
        selectedImage = view.findViewById(R.id.item_selected);
    }
}
