package com.welrovan;

/**
 * The folder preview of a folder that does not follow the preview style setting: its first four
 * items in a grid two by two.
 */
public final class CellHolderF extends CellHolderC {
    public CellHolderF(FolderIcon folderIcon) {
        super(folderIcon, 2, 2);
    }

    @Override
    public int getStyle() {
        return -1;
    }
}
