/*
 * Holds one ColorView, which stays null until the creating adapter assigns it.
 */
package app.click;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.jalraro.views.ColorView;

public final class ColorViewHolder extends RecyclerView.ViewHolder {
   public ColorView colorView;

   public ColorViewHolder(View view) {
      super(view);
   }
}
