/*
 * RecyclerView holder that keeps a generated view binding and uses its root as the item view, so
 * rows reach their child views through the binding.
 */
package com.welrovan.widget;

import androidx.recyclerview.widget.RecyclerView;

import databinding.SmileQuoteItemBinding;

public final class BindingViewHolder extends RecyclerView.ViewHolder {

    public final SmileQuoteItemBinding binding;

    public BindingViewHolder(SmileQuoteItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
