/*
 * Binds one tinted indicator per entry in the activity's items, highlighting the one at
 * selectedIndex, and gives each a click listener carrying its position. The indicator view is
 * looked up once at creation and kept in IndicatorViewHolder.
 */
package app.dispatch3;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.collection.dalnorio.edit.EditActivity;
import com.t.launcher.cool.R;
import app.widget.ActionClickListener;

public final class IndicatorAdapter
        extends RecyclerView.Adapter<IndicatorViewHolder> {
    public final EditActivity activity;

    @Override
    public final IndicatorViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(this.activity).inflate(R.layout.app_viewpager_indicator, viewGroup, false);
        IndicatorViewHolder indicatorViewHolder = new IndicatorViewHolder(view);
        indicatorViewHolder.indicator = (ImageView)view.findViewById(R.id.indicator_iv);
        return indicatorViewHolder;
    }

    @Override
    public final void onBindViewHolder(IndicatorViewHolder indicatorViewHolder, int position) {
        String[] styles = EditWidgetConfig.WIDGET_SET_STYLES;
        int i = 0;
        // Assumes WIDGET_SET_STYLES has at least 10 entries. If any of the first 10 equals the
        // activity's category, the indicator is hidden.
        while (i < 10) {
            if (TextUtils.equals(styles[i], this.activity.category)) {
                // Nothing here sets VISIBLE again, so a holder keeps whatever visibility it had
                // when inflated or from an earlier bind.
                indicatorViewHolder.indicator.setVisibility(View.GONE);
            }
            ++i;
        }
        // The tint is set on every bind, so a recycled holder never keeps an old selection color.
        if (position == this.activity.selectedIndex) {
            indicatorViewHolder.indicator.setImageTintList(ColorStateList.valueOf(-16281353));
        } else {
            indicatorViewHolder.indicator.setImageTintList(ColorStateList.valueOf(-1644826));
        }
        // Each bind captures its own position, together with the code 7 and this adapter.
        indicatorViewHolder.itemView.setOnClickListener(new ActionClickListener(position, 7, this));
    }

    @Override
    public final int getItemCount() {
        return this.activity.items.size();
    }

    public IndicatorAdapter(EditActivity editActivity) {

        this.activity = editActivity;
    }

}
