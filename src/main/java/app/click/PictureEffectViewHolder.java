/*
 * Holds the views of one effect row, filled by LiveParticleAdapter after inflation; container
 * carries the position tag and the click listener.
 */
package app.click;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PictureEffectViewHolder extends RecyclerView.ViewHolder {

    public View container;

    public ImageView icon;

    public TextView titleView;

    public ImageView selectedMark;

    public PictureEffectViewHolder(View itemView) {
        super(itemView);
    }
}
