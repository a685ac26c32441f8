package app.calteza;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item view holder for one magic-finger entry in the selector list.
 */
public final class CalteZaViewHolder extends RecyclerView.ViewHolder {

    /**
     * These are filled by CalteZaAdapter.onCreateViewHolder, not by this constructor.
     */
    public ImageView iconView;
    public ImageView selectView;
    public View rootView;

    public CalteZaViewHolder(View itemView) {
        super(itemView);
    }
}
