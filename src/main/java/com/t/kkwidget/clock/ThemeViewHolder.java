/*
 * Holds the two views each bind uses: the frame the theme preview is inflated into, and the apply
 * icon shown only for the selected theme.
 */
package com.t.kkwidget.clock;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

public final class ThemeViewHolder extends RecyclerView.ViewHolder {
    public final ImageView applyIcon;
    public final FrameLayout container;

    public ThemeViewHolder(View view) {
        super(view);
        this.container = (FrameLayout) view.findViewById(R.id.kk_clock_info);
        this.applyIcon = (ImageView) view.findViewById(R.id.kk_clock_apply_icon);
    }
}
