package com.welrovan;

import android.content.ComponentName;

/** Picks home screen items by component, noting each one picked (in a folder or on a page). */
public interface ItemCollector {
    /** Whether the item info (in folder container, or on a page when null) of component cn is picked. */
    boolean collectItem(FolderInfo container, ItemInfo2 info, ComponentName cn);
}
