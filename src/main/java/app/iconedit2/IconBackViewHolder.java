/*
 * Holds one option cell; checkBox is assigned by IconBackAdapter.onCreateViewHolder after
 * construction and stays null until then.
 */
package app.iconedit2;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

public final class IconBackViewHolder extends RecyclerView.ViewHolder {
    public IconBackViewHolder(View view) {
        super(view);
    }

    public AppCompatCheckBox checkBox;
}
