package com.welrovan;

import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;

/** An app of the drawer: one launchable activity of an installed package. */
public class AppInfo extends ItemInfo2 {

    /** The intent that starts the activity from the launcher. */
    public Intent intent;

    public ComponentName componentName;

    public Bitmap iconBitmap;

    public int flags;

    public long firstInstallTime;

    public long lastUpdateTime;

    /** For the launcher's own tools shown as apps: which action a tap runs. */
    public int actionId;

    /** The letters the drawer sorts and indexes the app under; null when there are none. */
    public String sortKey;

    /** The icon is a low-resolution one and the full icon is still to be loaded. */
    public boolean needsIcon;

    public boolean isNew;

    public CharSequence contentDescription;

    /**
     * An entry made here and not from an installed activity is of itemType 1 (edit mode's list
     * runs its built-in entries by actionId); the installed apps' constructors make 0.
     */
    public AppInfo() {
        itemType = 1;
    }

    public AppInfo(AppInfo info) {
        super(info);
        componentName = info.componentName;
        title = info.title == null ? null : info.title.toString();
        intent = info.intent == null ? null : new Intent(info.intent);
        iconBitmap = info.iconBitmap;
        flags = info.flags;
        firstInstallTime = info.firstInstallTime;
        lastUpdateTime = info.lastUpdateTime;
        sortKey = info.sortKey;
        contentDescription = info.contentDescription;
    }

    /** The launcher's intent for an activity: MAIN in the LAUNCHER category, in a new task. */
    public static Intent makeLaunchIntent(ComponentName componentName) {
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(componentName)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    /** 1: installed by the user (not a system app); 2: a system app that was updated. */
    public static int initFlags(compat.AppEntry entry) {
        int appFlags = entry.getApplicationInfo().flags;
        int flags = (appFlags & ApplicationInfo.FLAG_SYSTEM) == 0 ? 1 : 0;
        if ((appFlags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
            flags |= 2;
        }
        return flags;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    @Override
    public String toString() {
        return "ApplicationInfo(title=" + title + " id=" + id + " type=" + itemType + " container="
                + container + " screen=" + screenId + " cellX=" + cellX + " cellY=" + cellY
                + " spanX=" + spanX + " spanY=" + spanY + " user=" + user + ")";
    }

    /** A drawer app: the launchable activity entry of user, its title and icon from the cache. */
    public AppInfo(Context context, compat.AppEntry entry, launcher.apps.UserHandleWrapper user, IconCache iconCache) {
        this();
        itemType = 0;
        componentName = entry.getComponentName();
        container = -1;
        this.user = user;
        flags = initFlags(entry);
        firstInstallTime = entry.getFirstInstallTime();
        intent = makeLaunchIntent(componentName);
        iconCache.applyIcon(this, entry, true);
    }

    /** An app from the package manager's launcher activity list, its title and icon from the cache. */
    public AppInfo(android.content.pm.ResolveInfo info, IconCache iconCache) {
        this();
        itemType = 0;
        componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        container = -1;
        user = launcher.apps.UserHandleWrapper.current();
        intent = makeLaunchIntent(componentName);
        iconCache.applyIcon(this, null, false);
    }
}
