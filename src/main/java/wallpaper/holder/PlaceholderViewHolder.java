/*
 * A RecyclerView holder built with a null view whose selection call does nothing, while its bind
 * and click calls throw a NullPointerException.
 */
package wallpaper.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import picker.SelectableItem;

public final class PlaceholderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SelectableItem {
    @Override
    public final void setSelected(boolean selected) {
    }

    @Override
    public final void onBind() {
        throw null;
    }

    @Override
    public final void onClick(View view) {
        throw null;
    }

    protected PlaceholderViewHolder() {
        super(null);
    }
}
