/*
 * Offers grid sizes in a RecyclerView. gridNames and gridSizes are parallel, so position 1 is both
 * "5x6" and {5,6}. Each bound item shows its name and is marked selected when it matches
 * selectedPosition. Its clicks go to an ActionClickListener that carries its position.
 */
package com.welrovan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.tasks.ActionClickListener;
import com.t.launcher.cool.R;

public final class GridSizeAdapter extends RecyclerView.Adapter {
  public final String[] gridNames = new String[] {"4x5","5x6","4x6","5x7","4x7","6x5","5x5","6x6","6x7","7x7","6x8","7x8","7x5","7x9","7x6"};
  public final int[][] gridSizes = new int[][]{{4,5},{5,6},{4,6},{5,7},{4,7},{6,5},{5,5},{6,6},{6,7},{7,7},{6,8},{7,8},{7,5},{7,9},{7,6}};
  public final EditModePagedView editView;
  /**
   * Read only when an item is bound, so changing it shows only after the items are bound again.
   */
  public int selectedPosition = 0;

  public GridSizeAdapter(EditModePagedView editView) {
    this.editView = editView;
  }
  
  @Override
  public final int getItemCount() {
    return gridNames.length;
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder itemHolder, final int position) {
    CategoryViewHolder holder = (CategoryViewHolder) itemHolder;
    ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
    // A quarter of the edit view's measured width in portrait, or a sixth in landscape; for
    // example, 1080 pixels gives 270 or 180.
    params.width = editView.getMeasuredWidth() / ((((DeviceProfile) LauncherAppState.getInstance(editView.launcher).dispatcher.target).isLandscape)? 6 : 4);
    String text = gridNames[position];
    holder.label.setText(text);
    holder.label.setSelected(selectedPosition == position);
    holder.label.setOnClickListener(new ActionClickListener(position,2, this));
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
    View view = LayoutInflater.from(editView.launcher).inflate(R.layout.edit_screen_grid_layout_item, parent, false);
    CategoryViewHolder holder = new CategoryViewHolder(view);
    holder.label = (TextView) view.findViewById(R.id.grid_tv);
    return holder;
  }

}
