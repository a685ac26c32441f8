/*
 * Holds one stroke cell; binding is assigned by IconStrokeAdapter.onCreateViewHolder right after
 * construction and is read on every bind.
 */
package app.iconedit2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.iconpicker.binding.StrokeOptionBinding;

public final class IconStrokeViewHolder extends RecyclerView.ViewHolder {
    public StrokeOptionBinding binding;

    public IconStrokeViewHolder(View view) {
        super(view);
    }
}
