/*
 * Holds one page view; recyclerView is assigned by IconPageAdapter.onCreateViewHolder and is the
 * inflated root itself.
 */
package app.iconedit2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class IconPageViewHolder extends RecyclerView.ViewHolder {
    public IconPageViewHolder(View view) {
        super(view);
    }

    public RecyclerView recyclerView;
}
