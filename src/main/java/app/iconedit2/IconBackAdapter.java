/*
 * Shows one page of icon background options as a grid of checkboxes. The page index selects a
 * window of columns*rows options from the option list in the shared IconShapeSection. Each cell is
 * sized from the screen width and ticked when its option is already in the shared selection. Each
 * checkbox gets an IconBackCheckListener that edits that selection.
 */
package app.iconedit2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.iconpicker.binding.CheckBoxBinding;

import com.android.customization.model.iconback.IconBackOption;
import com.t.launcher.cool.R;

public final class IconBackAdapter extends RecyclerView.Adapter {
    public final DisplayMetrics metrics;
    /**
     * Page index, set by IconPageAdapter before the adapter is attached. The first option shown is
     * columns*rows*page.
     */
    public int page = 0;
    public final IconShapeSection state;
    public final Context context;

    public IconBackAdapter(IconShapeSection state, Context context) {
        this.state = state;
        this.context = context;

        metrics = context.getResources().getDisplayMetrics();
    }

    @Override
    public int getItemCount() {
        // Either a full page, or whatever remains past this page's start. Example: 4 columns, 3
        // rows, 30 options, page 2 gives min(12, 30-24) = 6 cells.
        return Math.min(state.columns * state.rows, state.options.size() - state.columns * state.rows * page);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IconBackViewHolder iconBackViewHolder = (IconBackViewHolder) holder;
        View iconBackViewHolderView = iconBackViewHolder.itemView;
        ViewGroup.LayoutParams layoutParams = iconBackViewHolderView.getLayoutParams();
        // A cell is a quarter of 90% of the screen width, and 1.12 times as tall. On a 1080 px
        // screen: 972/4 = 243 wide and (int)272.16 = 272 high.
        int iconBackViewHolderWidth = (int) (((double) this.metrics.widthPixels) * 0.9d);
        layoutParams.width = iconBackViewHolderWidth / 4;

        int v = layoutParams.width;
        layoutParams.height = (int) (1.12f * ((float) v));

        AppCompatCheckBox checkBox = iconBackViewHolder.checkBox;
        IconBackOption option = (IconBackOption) state.options.get(state.columns * state.rows * page + position);
        checkBox.setText(option.title);
        // Detaching the old listener first means that restoring the ticked state on a recycled
        // view does not fire a selection change and a save.
        checkBox.setOnCheckedChangeListener(null);

        // See if the data is selected
        if (state.selected.contains(option)) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        option = (IconBackOption) state.options.get(state.columns * state.rows * page + position);
        int b = option.iconRes;
        // A drawable is set only when iconRes is positive; otherwise this method sets no icon.
        if (b > 0) {
            Drawable drawable = AppCompatResources.getDrawable(this.context, ((IconBackOption) state.options.get(state.columns * state.rows * page + position)).iconRes);

            int w = layoutParams.width;
            // The icon is a square 62% of the cell width, e.g. 243 gives 150. setCompoundDrawables
            // draws with the bounds the drawable already has, so setBounds must come first.
            v = (int) (0.62f * ((float) w));
            drawable.setBounds(0, 0, v, v);

            checkBox.setCompoundDrawables(null, drawable, null, null);
        }

        // The tag carries the option, so the listener can tell which option was toggled without
        // knowing its position.
        checkBox.setTag(state.options.get(state.columns * state.rows * page + position));
        checkBox.setOnCheckedChangeListener(new IconBackCheckListener(this));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        CheckBoxBinding binding = DataBindingUtil.inflate(inflater, R.layout.icon_back_edit_item, parent, false);
        IconBackViewHolder iconBcakViewHolder = new IconBackViewHolder(binding.getRoot());
        iconBcakViewHolder.checkBox = binding.checkBox;
        return iconBcakViewHolder;
    }

}
