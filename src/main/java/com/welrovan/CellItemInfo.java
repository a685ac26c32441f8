package com.welrovan;

/** Where an item being added goes: its container, page, cell, span and the drop point. */
public class CellItemInfo extends ItemInfo2 {

    /** The point of the drop in the drag layer, or null to use the cell. */
    public int[] dropPos;
    /** A dropped widget that waits for its setup screen before it is placed. */
    public PendingAddItemInfo widgetInfo;
}
