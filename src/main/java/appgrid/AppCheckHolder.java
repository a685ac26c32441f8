/*
 * Holds the three views of one app cell, looked up once when the cell's view is made, so each
 * later bind only sets their contents.
 */
package appgrid;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

/**
 * One app of the app chooser's grid: its icon, name and tick.
 */
public final class AppCheckHolder extends RecyclerView.ViewHolder {
    public final ImageView iconImage;
    public final TextView titleText;
    public final ImageView checkImage;

    /**
     * The view must contain all three item ids, since findViewById returns null for a missing one
     * and AppGridHolder then fails on its first bind.
     */
    public AppCheckHolder(View view) {
        super(view);
        iconImage = view.findViewById(R.id.app_select_item_iv);
        titleText = view.findViewById(R.id.app_select_item_tv);
        checkImage = view.findViewById(R.id.app_select_item_check);
    }
}
