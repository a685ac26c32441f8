/*
 * Holds the indicator ImageView, which IndicatorAdapter looks up and assigns in onCreateViewHolder
 * right after construction.
 */
package app.dispatch3;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class IndicatorViewHolder
        extends RecyclerView.ViewHolder {
    public ImageView indicator;

    public IndicatorViewHolder(View view) {
        super(view);
    }
}
