/*
 * Holds the preview image and selection image of one row, looked up once by id at creation so
 * binding needs no lookups; a field is null if the inflated layout lacks that id.
 */
package com.collection.dalnorio.customview;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

public final class PreviewViewHolder extends RecyclerView.ViewHolder {
    public final ImageView previewView;
    public final ImageView selectedView;

    public PreviewViewHolder(View itemView) {
        super(itemView);
        previewView = itemView.findViewById(R.id.preview);
        selectedView = itemView.findViewById(R.id.item_selected);
    }
}
