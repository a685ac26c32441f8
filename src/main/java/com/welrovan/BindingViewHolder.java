/*
 * Holds the generated item binding for a RecyclerView row; the binding's root view becomes the
 * holder's item view.
 */
package com.welrovan;

import androidx.recyclerview.widget.RecyclerView;

import databinding.SmileQuoteItemBinding;

public final class BindingViewHolder extends RecyclerView.ViewHolder {

    public final SmileQuoteItemBinding binding;

    public BindingViewHolder(SmileQuoteItemBinding folderBinding) {
        super(folderBinding.getRoot());
        this.binding = folderBinding;
    }
}
