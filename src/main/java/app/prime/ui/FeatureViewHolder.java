/*
 * Wraps a feature-item binding so the adapter can reach its title and image views. The item view
 * is the binding's root.
 */
package app.prime.ui;

import app.databinding.PrimeFeatureItemBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class FeatureViewHolder extends RecyclerView.ViewHolder {
	public FeatureViewHolder(PrimeFeatureItemBinding prime) {
		super(prime.getRoot());
		binding = prime;
	}
    public final PrimeFeatureItemBinding binding;
}
