/*
 * Lists a fixed set of stroke color choices as image cells, each with a text label. The cell whose
 * position equals state.strokeIndex is shown as selected. Tapping an image sends the position to
 * an ActionClickListener created with code 8, with this adapter as its target.
 */
package app.iconedit2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.iconpicker.binding.StrokeOptionBinding;
import app.widget.ActionClickListener;

import com.t.launcher.cool.R;

public final class IconStrokeAdapter extends RecyclerView.Adapter {
    public final DisplayMetrics metrics;
    /**
     * Parallel to strokeNames and indexed by adapter position. The item count comes from this
     * array, so both arrays must keep the same length and order.
     */
    public final int[] strokeColors = {R.drawable.ic_color_none_empty_selector, R.drawable.theme_stroke_color_transparent, R.drawable.theme_stroke_color_blue, R.drawable.theme_stroke_color_green, R.drawable.theme_stroke_color_pink, R.drawable.theme_stroke_color_red, R.drawable.theme_stroke_color_autofit, R.drawable.theme_stroke_color_more};
    public final String[] strokeNames = {"None", "Translucent", "Blue", "Green", "Pink", "Red", "Auto fit", "More"};
    public final IconShapeSection state;

    public final Context context;

    public IconStrokeAdapter(IconShapeSection iconShapeSection, Context context2) {
        this.state = iconShapeSection;
        this.context = context2;
        this.metrics = context2.getResources().getDisplayMetrics();
    }

    @Override
    public int getItemCount() {
        return this.strokeColors.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        IconStrokeViewHolder strokeViewHolder = (IconStrokeViewHolder) viewHolder;
        ViewGroup.LayoutParams layoutParams = strokeViewHolder.binding.checkImage.getLayoutParams();
        int width = (int) (((double) this.metrics.widthPixels) * 0.9d);
        // Each image is a square a quarter of 90% of the screen width, e.g. 1080 px gives 243 x
        // 243. The check image and the stroke image get the same size.
        layoutParams.width = width / 4;
        layoutParams.height = width / 4;

        StrokeOptionBinding binding = strokeViewHolder.binding;
        ViewGroup.LayoutParams linearLayoutOrWhatever1 = binding.strokeImage.getLayoutParams();
        int width2 = (int) (((double) this.metrics.widthPixels) * 0.9d);
        linearLayoutOrWhatever1.width = width2 / 4;
        linearLayoutOrWhatever1.height = width2 / 4;
        int iconStrokeIndex = state.strokeIndex;
        // Selected state is set both ways on every bind, so a recycled view does not keep a stale
        // selection.
        if (iconStrokeIndex == i) {
            binding.strokeImage.setSelected(true);
        } else {
            binding.strokeImage.setSelected(false);
        }

        Drawable drawable = AppCompatResources.getDrawable(context, strokeColors[i]);
        binding.checkImage.setImageDrawable(drawable);
        binding.strokeLabel.setText(strokeNames[i]);

        // A new listener on each bind captures the current position i.
        binding.checkImage.setOnClickListener(new ActionClickListener(i, 8, this));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated through data binding; the binding is stored on the holder right after the
        // holder is created.
        StrokeOptionBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.icon_stroke_edit_item, viewGroup, false);
        IconStrokeViewHolder strokeViewHolder = new IconStrokeViewHolder(binding.getRoot());
        strokeViewHolder.binding = binding;
        return strokeViewHolder;
    }
}
