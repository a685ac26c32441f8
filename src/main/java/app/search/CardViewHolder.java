/*
 * Holds the title text and show/hide icon of one card row.
 */
package app.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CardViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public ImageView signView;

    public CardViewHolder(View view) {
        super(view);
    }
}
