package com.welrovan;

import java.util.ArrayList;

/**
 * One tab of the edit-mode widget list (clock, weather, stacks, other): its tag, its widgets and
 * their preview icon ids, shown widgetColumns x widgetRows to a page.
 */
public final class TabSection {
    public final EditModePagedView pagedView;
    public final String tag;
    public final ArrayList items;
    public final ArrayList previewIds;

    public TabSection(EditModePagedView pagedView, String tag, ArrayList items, ArrayList previewIds) {
        this.pagedView = pagedView;
        this.tag = tag;
        this.items = items;
        this.previewIds = previewIds;
    }

    /** The pages the section fills: 5 widgets at 2x2 a page give 2. */
    public static int getPageCount(TabSection section) {
        int itemsPerPage = section.pagedView.widgetColumns * section.pagedView.widgetRows;
        return (int) Math.ceil((float) section.items.size() / itemsPerPage);
    }

    public static int getItemCount(TabSection section) {
        return getPageCount(section);
    }
}
