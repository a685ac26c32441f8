package com.welrovan;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.t.launcher.cool.R;

/**
 * The buttons of edit mode's grid size panel: kind 0 (cancel) drops the pick and closes it, kind 1
 * (OK) keeps the picked size (columns x rows) for the home screen, lays its pages out on it and
 * closes it.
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
                // The live profile takes the size (as the settings' grid dialog, GridSizeListener) with
                // the cell and label measures it makes, and the pages' items are laid out on it at once.
                DeviceProfile profile = new DeviceProfile(v.getContext());
                LauncherAppState.getInstance(v.getContext()).dispatcher.target = profile;
                for (CellLayout page : pagedView.launcher.workspace.screenMap.values()) {
                    page.setGridSize(size[0], size[1]);
                    for (int i = 0; i < page.getShortcutsAndWidgets().getChildCount(); i++) {
                        View item = page.getShortcutsAndWidgets().getChildAt(i);
                        View label = item instanceof FolderIcon ? ((FolderIcon) item).mFolderName : item;
                        if (label instanceof BubbleTextView) {
                            ((BubbleTextView) label).applyLayoutPadding(profile);
                        }
                    }
                }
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
