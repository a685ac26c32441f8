/*
 * Looks up the same two ids as ShapeItemViewHolder, riv_item and item_selected, once at creation.
 * It keeps both views so binding can set the shaped image and its selection mark.
 */
package com.collection.widgetbox.customview;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.t.launcher.cool.R;

public final class ShapeSelectHolder extends RecyclerView.ViewHolder {
    public final ShapeableImageView shapeImage;
    public final ImageView selectedImage;
    public ShapeSelectHolder(View view) {
        super(view);
        shapeImage = view.findViewById(R.id.riv_item);
        selectedImage = view.findViewById(R.id.item_selected);
    }
}
