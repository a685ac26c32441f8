package com.welrovan;

import android.content.ContentValues;
import android.content.Intent;

import launcher.apps.UserHandleWrapper;

/**
 * An item of the launcher: a row of the "favorites" table (an app shortcut, a folder or a widget)
 * or an entry of the drawer. container is -100 for the desktop, -101 for the dock, a folder id for
 * a folder's items, and -1 while the item has no row yet.
 */
public class ItemInfo2 {

    public long id = -1;

    public int itemType;

    public long container = -1;

    /**
     * The desktop page, or for the dock the slot order: 1000 and above is page * 100 + 1000 plus
     * the cell index.
     */
    public long screenId = -1;

    public int cellX = -1;

    public int cellY = -1;

    public int spanX = 1;

    public int spanY = 1;

    public int minSpanX = 1;

    public int minSpanY = 1;

    /** The position of the item inside a folder. */
    public int rank;

    /** The dock page of a dock item. */
    public int page;

    public int hotseatPage;

    /** When the item was made, for sorting the newest first. */
    public long time;

    public CharSequence title;

    public UserHandleWrapper user = UserHandleWrapper.current();

    public ItemInfo2() {
    }

    public ItemInfo2(ItemInfo2 info) {
        id = info.id;
        itemType = info.itemType;
        container = info.container;
        screenId = info.screenId;
        cellX = info.cellX;
        cellY = info.cellY;
        spanX = info.spanX;
        spanY = info.spanY;
        minSpanX = info.minSpanX;
        minSpanY = info.minSpanY;
        rank = info.rank;
        page = info.page;
        hotseatPage = info.hotseatPage;
        title = info.title;
        user = info.user;
    }

    public Intent getIntent() {
        return null;
    }

    /** Writes the place of the item, the columns every row of the favorites table has. */
    public final void writeToValues(ContentValues values) {
        values.put("itemType", itemType);
        values.put("container", container);
        values.put("screen", screenId);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
    }

    /** Writes the whole row of the item; subclasses add their own columns. */
    public void addToContentValues(ContentValues values) {
        writeToValues(values);
    }

    /** Called when the item leaves the model, to drop the views it holds. */
    public void onRemoved() {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(id=" + id + " type=" + itemType + " container="
                + container + " screen=" + screenId + " cellX=" + cellX + " cellY=" + cellY
                + " spanX=" + spanX + " spanY=" + spanY + ")";
    }
}
