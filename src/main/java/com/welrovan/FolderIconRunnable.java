/*
 * Moves a folder icon onto a workspace screen in two steps, chosen by mode; the two constructors
 * differ only in argument order. Mode 0 asks the workspace to run a mode-1 copy on the folder's
 * screen. Mode 1 removes the icon from its cell layout and adds it back at cellPosition with the
 * folder's span. It then expands, lays out and animates the icon and saves the item's cells.
 */
package com.welrovan;

public final class FolderIconRunnable implements Runnable {
	public final FolderIcon folderIcon;
	public final Workspace workspace;
	public final FolderInfo itemInfo;
	public final CellLayout cellLayout;
	public final int[] cellPosition;
	public final int mode;
	public FolderIconRunnable(FolderIcon folderIcon, Workspace workspace, FolderInfo itemInfo, CellLayout cellLayout, int[] cellPosition) {
		mode = 0;
		this.folderIcon = folderIcon;
		this.workspace = workspace;
		this.itemInfo = itemInfo;
		this.cellLayout = cellLayout;
		this.cellPosition = cellPosition;
	}
	public FolderIconRunnable(FolderIcon folderIcon, CellLayout cellLayout, Workspace workspace, FolderInfo itemInfo, int[] cellPosition) {
		mode = 1;
		this.folderIcon = folderIcon;
		this.cellLayout = cellLayout;
		this.workspace = workspace;
		this.itemInfo = itemInfo;
		this.cellPosition = cellPosition;
    }
	
	@Override
	public final void run() {
		switch(mode) {
			case 0:
			  workspace.runOnScreen(itemInfo.screenId, new FolderIconRunnable(folderIcon, cellLayout, workspace, itemInfo, cellPosition));
				break;
			case 1:
			  cellLayout.removeViewInLayout(folderIcon);
			  // cellPosition must hold at least two entries: the cell's x and y.
			  workspace.addInScreen(folderIcon, -100L, itemInfo.screenId, cellPosition[0], cellPosition[1], itemInfo.spanX, itemInfo.spanY, false, false);
			  folderIcon.expandFolder();
			  folderIcon.requestLayout();
			  folderIcon.animateIn();
			  LauncherModel.saveItemCells(folderIcon.getContext(), itemInfo);
        break;
		}
	}
}
