package com.collection.dalnorio.customview;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.t.launcher.cool.R;

/**
 * A colour swatch of the font colour and island colour sections: the swatch and its check mark.
 */
public final class FontColorViewHolder extends RecyclerView.ViewHolder {
    public final ShapeableImageView shapeImage;
    public final ImageView selectedImage;

    public FontColorViewHolder(View itemView) {
        super(itemView);
        shapeImage = itemView.findViewById(R.id.color_shape);
        selectedImage = itemView.findViewById(R.id.color_selected);
    }
}
