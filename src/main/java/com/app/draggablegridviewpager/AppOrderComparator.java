/*
 * Orders AppInfo items either with the launcher model's shared collator or by the row position
 * saved for each app; callers choose by setting the two public fields before sorting.
 */
package com.app.draggablegridviewpager;

import app.data.DrawerEntry;
import com.welrovan.AppInfo;
import com.welrovan.LauncherModel;

import java.util.Comparator;
import java.util.HashMap;

public final class AppOrderComparator implements Comparator {
    public boolean useDefaultOrder;
    public HashMap orderMap;

    public AppOrderComparator() {

    }

    @Override
    public final int compare(Object first, Object second) {
        if (this.useDefaultOrder) {
            return LauncherModel.getCollator().compare((AppInfo) first, (AppInfo) second);
        }
        DrawerEntry firstEntry = (DrawerEntry) this.orderMap.get(((AppInfo) first).componentName.flattenToString());
        DrawerEntry secondEntry = (DrawerEntry) this.orderMap.get(((AppInfo) second).componentName.flattenToString());
        // Apps with no saved entry sort after saved ones, and two unsaved apps compare equal;
        // saved against missing gives -1.
        if (firstEntry == null || secondEntry == null) {
            return firstEntry == null ? (secondEntry == null ? 0 : 1) : -1;
        }
        // Explicit comparisons instead of subtraction, so extreme rowId values cannot overflow;
        // rowId 2 against 5 gives -1.
        return firstEntry.rowId < secondEntry.rowId ? -1 : (firstEntry.rowId > secondEntry.rowId ? 1 : 0);
    }
}
