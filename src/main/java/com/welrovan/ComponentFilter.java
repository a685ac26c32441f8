/*
 * Predicate over a folder, an item and a component.
 */
package com.welrovan;

import android.content.ComponentName;

public interface ComponentFilter {
    boolean matches(FolderInfo folderInfo, ItemInfo2 itemInfo, ComponentName componentName);
}
