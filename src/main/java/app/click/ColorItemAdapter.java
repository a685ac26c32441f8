/*
 * Shows the host activity's strokeItems as a vertical list of color swatches, one GradientParams
 * per row. onCreateViewHolder inflates live_color_view_item through data binding and keeps its
 * ColorView in a ColorViewHolder. onBindViewHolder sizes each row, resets the swatch, and then
 * paints it from the item's mode and color values. Tapping a plain swatch goes to an
 * ActionClickListener. Modes 3 and 4 instead open a DialogClickListener. A chosen result comes
 * back through PictureSettingCallback, which writes activity.strokeConfig and saves.
 */
package app.click;

import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.jalraro.PictureEffectSettingActivity;
import com.lib.jalraro.views.ColorView;
import com.t.launcher.cool.R;

import app.colorpicker.ColorPreviewBinding;
import util.DimenUtils;

public final class ColorItemAdapter extends RecyclerView.Adapter {
   public final PictureEffectSettingActivity activity;

   public ColorItemAdapter(PictureEffectSettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public final int getItemCount() {
      // The row count is read live from the activity's list, so changes to strokeItems only show
      // after the adapter is notified.
      return this.activity.strokeItems.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ColorViewHolder viewHolder = (ColorViewHolder) holder;
      PictureEffectSettingActivity host = this.activity;
      GradientParams params = (GradientParams) host.strokeItems.get(position);
      // Width -1 is MATCH_PARENT and the height is fixed at 32dp; if the item view has no layout
      // params yet, its size is left alone.
      ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
      if (layoutParams != null) {
         layoutParams.width = -1;
         layoutParams.height = DimenUtils.dpToPx(32.0F, host.getResources().getDisplayMetrics());
      }

      ColorView colorView = viewHolder.colorView;
      // Holders are recycled, so these flags are reset on every bind; otherwise a row that last
      // showed a gradient or dots would keep it in another mode.
      colorView.selected = true;
      colorView.showDots = false;
      colorView.useGradient = false;
      colorView.invalidate();
      // This default listener stays on for modes 0, 1 and any unknown mode, and is replaced below
      // for modes 3 and 4.
      colorView.setOnClickListener(new ActionClickListener(0, this, params));
      int mode = params.mode;
      int[] values = params.values;
      // Mode 0 reads values[0], mode 1 reads values[0] and values[1], so the values array must be
      // at least that long. Modes 3 and 4 read no values, and any other mode keeps the reset
      // swatch.
      if (mode != 0) {
         if (mode != 1) {
            if (mode != 3) {
               if (mode != 4) {
                  return;
               }

               // Mode 4 shows the dotted swatch and opens picker variant 1; mode 3 below is the
               // same with variant 0.
               colorView.showDots = true;
               colorView.invalidate();
               DialogClickListener pickListener = new DialogClickListener(this, 1);
               colorView.setOnClickListener(pickListener);
            } else {
               colorView.showDots = true;
               colorView.invalidate();
               DialogClickListener pickListener = new DialogClickListener(this, 0);
               colorView.setOnClickListener(pickListener);
            }
         } else {
            // Each field change is followed by invalidate so the view redraws with the new value.
            colorView.startColor = values[0];
            colorView.invalidate();
            colorView.endColor = values[1];
            colorView.invalidate();
            colorView.useGradient = true;
            colorView.invalidate();
         }
      } else {
         colorView.startColor = values[0];
         colorView.invalidate();
      }

   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // attachToParent is false because RecyclerView adds the row itself; the holder's item view
      // is the ColorView taken from the binding.
      ColorPreviewBinding binding = (ColorPreviewBinding) DataBindingUtil.inflate(this.activity.getLayoutInflater(), R.layout.live_color_view_item, parent, false);
      ColorView colorView = binding.colorView;
      ColorViewHolder viewHolder = new ColorViewHolder(colorView);
      viewHolder.colorView = colorView;
      return viewHolder;
   }
}
