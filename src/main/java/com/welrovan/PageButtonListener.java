package com.welrovan;

import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

/**
 * The buttons of edit mode's grid size panel: kind 0 (cancel) closes it, kind 1 (OK) keeps the
 * picked size (columns x rows) for the home screen, which the device profile reads, and closes it.
 */
public final class PageButtonListener implements View.OnClickListener {
    public final EditModePagedView pagedView;
    public final int kind;

    public PageButtonListener(EditModePagedView pagedView, int kind) {
        this.pagedView = pagedView;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 1) {
            RecyclerView list = (RecyclerView) pagedView.editModeScreenView.findViewById(R.id.grid_rv);
            GridSizeAdapter adapter = (GridSizeAdapter) list.getAdapter();
            if (adapter != null) {
                int[] size = adapter.gridSizes[adapter.selectedPosition];
                PreferenceManager.getDefaultSharedPreferences(v.getContext()).edit()
                        .putInt("pref_desktop_grid_cloumn_size", size[0])
                        .putInt("pref_desktop_grid_row_size", size[1]).apply();
            }
        }
        pagedView.setScreenLayoutVisible(false);
    }
}
