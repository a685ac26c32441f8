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

    /** The widget types (the launcher's own widgets' ids) each tab lists, for Workspace.findWidgetViewsByTag. */
    public static final java.util.HashMap<String, java.util.HashSet<Integer>> typesByTag = new java.util.HashMap<>();

    public TabSection(EditModePagedView pagedView, String tag, ArrayList items, ArrayList previewIds) {
        this.pagedView = pagedView;
        this.tag = tag;
        this.items = items;
        this.previewIds = previewIds;
        java.util.HashSet<Integer> types = new java.util.HashSet<>();
        for (Object item : items) {
            if (item instanceof AppWidgetInfo && ((AppWidgetInfo) item).itemType == 5) {
                types.add(((AppWidgetInfo) item).appWidgetId);
            }
        }
        typesByTag.put(tag, types);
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
