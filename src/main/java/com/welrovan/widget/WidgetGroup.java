/*
 * Pairs an app entry with its child list; toString shows the entry title and child count, e.g.
 * "Clock:3".
 */
package com.welrovan.widget;

import java.util.ArrayList;

import model.AppInfoItem;

public final class WidgetGroup {
    public final AppInfoItem entry;
    public final ArrayList children;
    public String label;

    public WidgetGroup(AppInfoItem entry, ArrayList children) {
        this.entry = entry;
        this.children = children;
    }

    @Override
    public String toString() {
        return entry.title + ":" + children.size();
    }
}
