package com.welrovan.widget;

/**
 * One entry of a drop-down menu (the drawer's and the folder's menus): the action code the
 * selection listener switches on, its title, an optional icon and whether it is a premium entry.
 */
public final class DropDownItem {
    public final int id;
    public final String title;
    public final int iconRes;
    public boolean isPrime;
    /** Marked as the list's current choice (the folder menu marks its add item). */
    public boolean checked;

    public DropDownItem(int id, String title) {
        this(id, title, 0);
    }

    public DropDownItem(int id, String title, int iconRes) {
        this.id = id;
        this.title = title;
        this.iconRes = iconRes;
    }
}
