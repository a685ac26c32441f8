package com.welrovan;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder with a single text label.
 */
public final class CategoryViewHolder extends RecyclerView.ViewHolder {

  /**
   * Not set by the constructor. The creator must assign it before binding, as GridSizeAdapter
   * does.
   */
  public TextView label;
  
  public CategoryViewHolder(View view) {
    super(view);
  }
}
