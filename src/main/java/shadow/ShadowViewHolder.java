/*
 * Holds a shadow option row's view with three sub-view slots that the constructor leaves null.
 */
package shadow;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ShadowViewHolder extends RecyclerView.ViewHolder {
    public View label;
    public View check;
    public View preview;

    public ShadowViewHolder(View view) {
        super(view);
    }
}
