package com.welrovan;

import android.view.KeyEvent;
import android.view.View;

/**
 * Key handling of the drawer's and edit mode's icons and tabs: the arrow keys move the focus to
 * the next view in their direction (KeyClickListener kind 1). getPageItems gives the items of one
 * page of a paged grid (a folder's pages).
 */
public final class KeyHandler {
    private static final KeyClickListener ARROW_KEYS = new KeyClickListener(1);

    private KeyHandler() {
    }

    public static boolean handleKey(View view, int keyCode, KeyEvent event) {
        return ARROW_KEYS.onKey(view, keyCode, event);
    }

    /** The items of the given page, or null when the pages end before it. */
    public static ShortcutAndWidgetContainer getPageItems(PagedView pages, int page) {
        if (page < 0 || page >= pages.getPageCount() || !(pages.getPageAt(page) instanceof CellLayout)) {
            return null;
        }
        return ((CellLayout) pages.getPageAt(page)).getShortcutsAndWidgets();
    }
}
