package com.welrovan;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * A folder: itemType 2 on the desktop, the dock or in the drawer (container -200), -2 for the
 * wide folder row and -4 for the private folder. Its items are rows whose container is the
 * folder's id.
 */
public class FolderInfo extends ItemInfo2 {

    public static final String PREFS_NAME = "pref_folder_preview_icon";

    /** The items of the folder, in order. */
    public ArrayList contents = new ArrayList();

    /** The views shown for this folder (its icon and its open panel), told of every change. */
    public ArrayList listeners = new ArrayList();

    public boolean opened;

    /** A fixed folder stays when only one item is left in it. */
    public boolean isFixed;

    public boolean isCover;

    public boolean locked;

    public boolean mostUse;

    public boolean expanded;

    public int expandMode;

    public boolean usePreviewStyle = true;

    public int optionFlag;

    public boolean hideIconPreview;

    public boolean previewHidden;

    public int iconColor;

    public int color;

    public int tintColor;

    public boolean hasCustomIcon;

    public Bitmap customIcon;

    /** Keep the folder's own settings and its most-used mark when its row is deleted. */
    public boolean keepPrefs;

    public boolean keepMostUse;

    /** For the drawer's grid: the cell the folder takes and whether it has to be laid out again. */
    public long cellIndex;

    public boolean dirty;

    public boolean placed;

    public FolderInfo() {
        itemType = 2;
    }

    /** Adds an item at the end of the folder and tells the listeners. */
    public void add(ItemInfo item) {
        contents.add(item);
        for (int i = 0; i < listeners.size(); i++) {
            ((ItemListener) listeners.get(i)).onItemAdded(item);
        }
        markChanged();
    }

    /** Takes an item out of the folder and tells the listeners. */
    public void remove(ItemInfo item) {
        contents.remove(item);
        for (int i = 0; i < listeners.size(); i++) {
            ((ItemListener) listeners.get(i)).onItemRemoved(item);
        }
        markChanged();
    }

    public void addListener(ItemListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Tells the listeners that the items changed, so that they redraw. */
    public void markChanged() {
        for (int i = 0; i < listeners.size(); i++) {
            ((ItemListener) listeners.get(i)).onRefresh();
        }
    }

    /** The folder's row also holds its name (the loader reads it back; a rename saves it). */
    @Override
    public void addToContentValues(android.content.ContentValues values) {
        super.addToContentValues(values);
        values.put("title", title != null ? title.toString() : null);
    }

    public static boolean loadUsePreviewStyle(Context context, long id) {
        return prefs(context).getBoolean("folder_use_preview_style_" + id, true);
    }

    public static int loadOptionFlag(Context context, long id) {
        return prefs(context).getInt("folder_option_flag_" + id, 0);
    }

    /** Drops the settings kept for the folder with this id. */
    public static void removePrefs(Context context, long id) {
        prefs(context).edit()
                .remove("folder_use_preview_style_" + id)
                .remove("folder_option_flag_" + id)
                .apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public String toString() {
        return "FolderInfo(id=" + id + " type=" + itemType + " container=" + container + " screen="
                + screenId + " cellX=" + cellX + " cellY=" + cellY + " spanX=" + spanX + " spanY="
                + spanY + " items=" + contents.size() + ")";
    }
}
