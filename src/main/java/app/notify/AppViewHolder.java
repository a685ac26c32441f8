/*
 * Holds the icon, label and switch views of one app row; AppListAdapter fills these fields after
 * inflating the row.
 */
package app.notify;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class AppViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView title;
    public SwitchMaterial checkBox;

    public AppViewHolder(View view) {
        super(view);
    }
}
