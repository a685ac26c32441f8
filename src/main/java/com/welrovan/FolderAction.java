package com.welrovan;

import android.view.View;

import com.welrovan.widget.DropDownItem;
import com.welrovan.widget.SelectionListener;

import java.util.ArrayList;
import java.util.Set;

import launcher.prefs.LauncherPrefs;

/**
 * The open folder's timed actions and menu: kind 0 moves the dragged item to the position hovered
 * over (the hover timer), kind 1 closes the folder after a drag left it (the close timer), kind 2
 * runs the folder menu's items (0 add apps, 1 sort by name, 2 make or undo a cover).
 */
public final class FolderAction implements Runnable, SelectionListener {
    public final Folder folder;
    public final int kind;

    public FolderAction(Folder folder, int kind) {
        this.folder = folder;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                if (folder.folderPages != null && folder.dropPosition != folder.dragItemRank) {
                    folder.folderPages.realTimeReorder(folder.dragItemRank, folder.dropPosition);
                    folder.dragItemRank = folder.dropPosition;
                } else if (folder.folderPages == null) {
                    // The empty cell moves to the cell hovered over: the items after it in reading
                    // order skip that cell, and the drop puts the dragged item there.
                    CellLayout grid = folder.contentLayout;
                    int target = folder.targetCell[1] * grid.countX + folder.targetCell[0];
                    ArrayList views = new ArrayList(folder.collectItemViews());
                    grid.removeAllViews();
                    for (int i = 0; i < views.size(); i++) {
                        View view = (View) views.get(i);
                        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
                        int cell = i < target ? i : i + 1;
                        lp.cellX = cell % grid.countX;
                        lp.cellY = cell / grid.countX;
                        grid.addViewToCellLayout(view, -1, view.getId(), lp, true);
                    }
                    folder.draggedCell[0] = folder.targetCell[0];
                    folder.draggedCell[1] = folder.targetCell[1];
                    folder.childrenDirty = true;
                }
                break;
            case 1:
                folder.dismissFromLauncher();
                break;
            default:
                break;
        }
    }

    @Override
    public void onWidgetSelected(DropDownItem item) {
        if (kind != 2) {
            return;
        }
        switch (item.id) {
            case 0:
                if (folder.host instanceof Launcher) {
                    ((Launcher) folder.host).addAppsToFolder(folder.folderInfo);
                }
                break;
            case 1: {
                Set sortedIds = LauncherPrefs.getSortFolderSet(folder.getContext());
                sortedIds.add("" + folder.folderInfo.id);
                LauncherPrefs.setSortFolderSet(folder.getContext(), sortedIds);
                folder.sortItems(new ArrayList(folder.folderInfo.contents));
                break;
            }
            case 2:
                folder.folderInfo.isCover = !folder.folderInfo.isCover;
                LauncherModel.saveItemCells(folder.getContext(), folder.folderInfo);
                folder.folderIcon.invalidate();
                break;
            default:
                break;
        }
    }
}
