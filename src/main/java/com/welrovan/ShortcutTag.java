package com.welrovan;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;

/**
 * The tag of a shortcut entry in the widget lists, until it is placed: an app's shortcut
 * activity (activityInfo), or the shortcut a pin request offers (request, the pinned shortcut's
 * helper). It takes one cell.
 */
public final class ShortcutTag extends PendingAddItemInfo {
    public final ActivityInfo activityInfo;
    public final Object request;

    public ShortcutTag(ActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
        this.request = null;
        this.componentName = new ComponentName(activityInfo.packageName, activityInfo.name);
        this.itemType = 1;
        this.spanX = 1;
        this.spanY = 1;
    }

    public ShortcutTag(Object request) {
        this.activityInfo = null;
        this.request = request;
        this.itemType = 6;
        this.spanX = 1;
        this.spanY = 1;
    }
}
