/*
 * Recycler view holder for icon shape rows. Its item view is the binding's root, and the binding
 * stays reachable for updating the row.
 */
package app.iconedit;

import androidx.recyclerview.widget.RecyclerView;

import databinding.IconShapeItemBinding;

public final class ShapeViewHolder extends RecyclerView.ViewHolder {
   public final IconShapeItemBinding binding;

   public ShapeViewHolder(IconShapeItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
   }
}
