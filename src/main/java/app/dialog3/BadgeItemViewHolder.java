/*
 * Keeps the icon, name, checkbox and divider views of one app row; BadgeAppAdapter fills these
 * fields when it creates the holder.
 */
package app.dialog3;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class BadgeItemViewHolder extends RecyclerView.ViewHolder {
    public CheckBox checkBox;
    public View divider;
    public ImageView icon;
    public TextView name;

    public BadgeItemViewHolder(View view) {
        super(view);
    }
}
