/*
 * Row holder whose four view fields start null and are filled by
 * CollectionAdapter.onCreateViewHolder right after construction.
 */
package app.widget5;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CollectionViewHolder extends RecyclerView.ViewHolder {
    public TextView dateText;
    public TextView contentText;
    public ImageView photo;
    public ImageView collectButton;

    public CollectionViewHolder(View view) {
        super(view);
    }
}
