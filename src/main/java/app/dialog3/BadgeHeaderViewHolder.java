/*
 * Holds the header row's checkbox, assigned after construction by
 * BadgeAppAdapter.onCreateViewHolder.
 */
package app.dialog3;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

public final class BadgeHeaderViewHolder extends RecyclerView.ViewHolder {
    public CheckBox checkBox;

    public BadgeHeaderViewHolder(View view) {
        super(view);
    }
}
