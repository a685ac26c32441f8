/*
 * Holds the preview image and the selection marker of one RecyclerView row. Both are looked up by
 * id once, when the holder is created, so each bind reuses them.
 */
package com.collection.widgetbox.customview;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

public final class PreviewHolder extends RecyclerView.ViewHolder {
    public final ImageView previewImage;
    public final View selectedView;
    public PreviewHolder(View view) {
        super(view);
        previewImage = view.findViewById(R.id.preview);
        selectedView = view.findViewById(R.id.selected);
    }
}
