package com.welrovan;

/** Hears about changes of a folder's contents (FolderInfo.listeners): the folder and its icon. */
public interface ItemListener {
    void onItemAdded(ItemInfo item);

    void onItemRemoved(ItemInfo item);

    /** The folder's title changed to the given text. */
    void onMessage(String title);

    /** The folder's items changed in a way that needs a redraw. */
    void onRefresh();
}
