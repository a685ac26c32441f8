package com.welrovan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of one app found by the drawer search: its icon, name, locate mark and divider. */
public final class SearchItemViewHolder {
    public ImageView iconView;
    public TextView nameView;
    public ImageView markView;
    public View divider;
}
