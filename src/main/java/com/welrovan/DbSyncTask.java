package com.welrovan;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Stack;

import compat.AppEntry;

/**
 * Keeps a database in step with the model, on the loader thread. Made with a row: writes the
 * item's changed values to its row, then checks the model's copy of the item. Made with the icon
 * cache: rewrites the icon rows of changed apps, then adds rows for new apps, one app per run, so
 * other loader work goes on between them (scheduleNext).
 */
public final class DbSyncTask implements Runnable {
    public final long itemId;
    public final ContentValues values;
    public final ContentResolver resolver;
    public final Uri uri;
    public final ItemInfo2 item;
    public final StackTraceElement[] stackTrace;

    public final IconCache iconCache;
    public final long profileId;
    public final HashMap<String, PackageInfo> packageInfoMap;
    public final Stack<AppEntry> appsToAdd;
    public final Stack<AppEntry> appsToUpdate;

    public DbSyncTask(long itemId, ContentValues values, ContentResolver resolver, Uri uri, ItemInfo2 item,
            StackTraceElement[] stackTrace) {
        this.itemId = itemId;
        this.values = values;
        this.resolver = resolver;
        this.uri = uri;
        this.item = item;
        this.stackTrace = stackTrace;
        this.iconCache = null;
        this.profileId = 0;
        this.packageInfoMap = null;
        this.appsToAdd = null;
        this.appsToUpdate = null;
    }

    public DbSyncTask(IconCache iconCache, long profileId, HashMap<String, PackageInfo> packageInfoMap,
            Stack<AppEntry> appsToAdd, Stack<AppEntry> appsToUpdate) {
        this.itemId = -1;
        this.values = null;
        this.resolver = null;
        this.uri = null;
        this.item = null;
        this.stackTrace = null;
        this.iconCache = iconCache;
        this.profileId = profileId;
        this.packageInfoMap = packageInfoMap;
        this.appsToAdd = appsToAdd;
        this.appsToUpdate = appsToUpdate;
    }

    @Override
    public void run() {
        if (iconCache == null) {
            resolver.update(uri, values, null, null);
            LauncherModel.updateItemInArray(itemId, item, stackTrace);
            return;
        }
        if (!appsToUpdate.isEmpty()) {
            AppEntry app = appsToUpdate.pop();
            ComponentName component = app.getComponent();
            ContentValues row = iconCache.createIconValues(app, true);
            synchronized (iconCache) {
                iconCache.getDbHelper().getWritableDatabase().update("icons", row,
                        "componentName = ? AND profileId = ?",
                        new String[]{component.flattenToString(), Long.toString(profileId)});
            }
            scheduleNext();
        } else if (!appsToAdd.isEmpty()) {
            AppEntry app = appsToAdd.pop();
            PackageInfo info = packageInfoMap.get(app.getComponent().getPackageName());
            if (info != null) {
                ContentValues row = iconCache.createIconValues(app, true);
                iconCache.saveIconRow(row, app.getComponent(), info, profileId);
            }
            if (!appsToAdd.isEmpty()) {
                scheduleNext();
            }
        }
    }

    /** Runs again on the icon cache's worker, under the token its next sync pass clears. */
    public void scheduleNext() {
        iconCache.getWorkerHandler().postAtTime(this, IconCache.sLock, SystemClock.uptimeMillis() + 1);
    }
}
