/*
 * Holds five views for a picker row (background, root, subtitle, thumbnail, title). The
 * constructor leaves them all null, so the creating code must assign them.
 */
package app.click;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ColorPickerViewHolder extends RecyclerView.ViewHolder {
   public ImageView background;
   public View itemRoot;
   public TextView subtitleView;
   public ImageView thumbnail;
   public TextView titleView;

   public ColorPickerViewHolder(View view) {
      super(view);
   }
}
