/*
 * Binds the activity's theme list to grid cells. It reads the item list and inflater directly from
 * the owning ClockSettingActivity. Each bind clears the cell's container, inflates that theme's
 * preview layout into it, sizes the cell to 140dp, shows the apply icon only for the selected
 * theme, and attaches a click listener for that position.
 */
package com.t.kkwidget.clock;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.collection.dalnorio.customview.ItemClickListener;
import com.t.launcher.cool.R;

public final class ClockThemeAdapter extends RecyclerView.Adapter {
    public final ClockSettingActivity activity;

    public ClockThemeAdapter(ClockSettingActivity clockSettingActivity) {
        this.activity = clockSettingActivity;
    }

    @Override
    public final int getItemCount() {
        return this.activity.themeItems.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ThemeViewHolder(this.activity.inflater.inflate(R.layout.clock_theme_list_item, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ThemeViewHolder themeViewHolder = (ThemeViewHolder) viewHolder;
        View itemView = themeViewHolder.itemView;
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        // 140dp square cells, the same width the activity uses when it counts grid columns.
        lp.width = (int) (140 * Resources.getSystem().getDisplayMetrics().density);
        lp.height = (int) (140 * Resources.getSystem().getDisplayMetrics().density);
        FrameLayout frameLayout = themeViewHolder.container;
        // Recycled holders still contain the previous preview, so the container is cleared before
        // the new layout is added.
        frameLayout.removeAllViews();
        ClockThemeItem clockThemeItem = (ClockThemeItem) this.activity.themeItems.get(i);
        View view = this.activity.inflater.inflate(clockThemeItem.layoutRes, frameLayout, false);
        frameLayout.addView(view);
        ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity = 17;
        // Tags the cell with the theme key, so the view carries which theme it shows.
        itemView.setTag(clockThemeItem.title);
        if (clockThemeItem.selected) {
            ImageView imageView = themeViewHolder.applyIcon;
            // 0 makes the icon visible, and the 8 below hides it without keeping its space.
            imageView.setVisibility(0);
            imageView.setImageResource(R.drawable.theme_apply_icon);
        } else {
            ImageView imageView2 = themeViewHolder.applyIcon;
            imageView2.setVisibility(8);
        }
        // A new listener is made on every bind, holding the current position and item.
        itemView.setOnClickListener(new ItemClickListener(this, i, clockThemeItem, 5));
    }
}
