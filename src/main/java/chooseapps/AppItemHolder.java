package chooseapps;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.iconpicker.binding.CheckBoxBinding;

/** One app of an AppListAdapter: its row, with the tick box that shows whether the app is chosen. */
public final class AppItemHolder extends RecyclerView.ViewHolder {
    public final CheckBoxBinding binding;

    public AppItemHolder(View row, CheckBoxBinding binding) {
        super(row);
        this.binding = binding;
    }
}
