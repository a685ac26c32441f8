package com.welrovan;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

/**
 * The buttons of edit mode's grid size panel: kind 0 (cancel) drops the pick and closes it, kind 1
 * (OK) keeps the picked size (columns x rows) for the home screen, which the device profile reads,
 * and closes it.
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
        RecyclerView list = (RecyclerView) pagedView.editModeScreenView.findViewById(R.id.grid_rv);
        GridSizeAdapter adapter = (GridSizeAdapter) list.getAdapter();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(v.getContext());
        if (kind == 1) {
            if (adapter != null) {
                int[] size = adapter.gridSizes[adapter.selectedPosition];
                prefs.edit()
                        .putInt("pref_desktop_grid_cloumn_size", size[0])
                        .putInt("pref_desktop_grid_row_size", size[1]).apply();
            }
        } else if (adapter != null) {
            // Cancel drops the pick: the panel shows the stored grid again (the first size when none
            // matches, as on opening), so a later OK keeps it.
            DeviceProfile profile = (DeviceProfile) LauncherAppState.getInstance(v.getContext()).dispatcher.target;
            adapter.selectedPosition = 0;
            for (int i = 0; i < adapter.gridSizes.length; i++) {
                if (adapter.gridSizes[i][0] == prefs.getInt("pref_desktop_grid_cloumn_size", profile.numColumns)
                        && adapter.gridSizes[i][1] == prefs.getInt("pref_desktop_grid_row_size", profile.numRows)) {
                    adapter.selectedPosition = i;
                }
            }
            adapter.notifyDataSetChanged();
        }
        pagedView.setScreenLayoutVisible(false);
    }
}
