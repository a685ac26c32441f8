/*
 * Recycler view holder that keeps the preview item binding and hands its root view to the base
 * holder, so rows reach their child views through the binding.
 */
package app.iconedit;

import androidx.recyclerview.widget.RecyclerView;

import databinding.IconPreviewItemBinding;

public final class PreviewViewHolder extends RecyclerView.ViewHolder {
   public final IconPreviewItemBinding binding;

   public PreviewViewHolder(IconPreviewItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
   }
}
