/*
 * Row holder that carries one ThumbnailBinding; boundItem stays null until a caller assigns it.
 */
package com.collection.dalnorio.customview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ThumbnailBinding;

public final class SectionViewHolder extends RecyclerView.ViewHolder {

    public ThumbnailBinding boundItem;

    public SectionViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
