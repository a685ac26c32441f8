package com.welrovan;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.FolderItemBinding;

/**
 * Holds the folder item binding, whose root view becomes this holder's item view.
 */
public final class BindingViewHolder extends RecyclerView.ViewHolder {

    public final FolderItemBinding binding;

    public BindingViewHolder(FolderItemBinding folderBinding) {
        super(folderBinding.getRoot());
        this.binding = folderBinding;
    }
}
