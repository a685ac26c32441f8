/*
 * Holds the icon and title views of one search app row, looked up once so each bind reuses them
 * instead of searching the layout again.
 */
package app.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

/**
 * One row of search_app_item.
 */
public final class RecentAppViewHolder extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final TextView titleView;

    public RecentAppViewHolder(View view) {
        super(view);
        iconView = view.findViewById(R.id.search_app_icon);
        titleView = view.findViewById(R.id.search_app_title);
    }
}
