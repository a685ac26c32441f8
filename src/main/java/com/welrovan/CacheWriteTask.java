/*
 * Finishes a preview load. With type 0 it writes the bitmap into the preview SQLite table and sets
 * it as the task's result, unless the task was cancelled. With any other type it only returns the
 * bitmap to the loader's pool of unused bitmaps. Each addition to that pool is made while holding
 * the pool's own lock.
 */
package com.welrovan;

import android.content.ContentValues;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.graphics.Bitmap;
import android.util.Log;

import app.launcher.util.WidgetPreviewDbHelper;

public final class CacheWriteTask implements Runnable {
    public final Bitmap bitmap;
    public final PreviewLoadTask cacheTask;
    public final int type;

    public CacheWriteTask(PreviewLoadTask previewLoadTask, Bitmap bitmap, int type) {
        this.type = type;
        this.cacheTask = previewLoadTask;
        this.bitmap = bitmap;
    }

    /**
     * A cancelled task gets no database write and no result. Its bitmap goes back to the unused
     * pool instead.
     */
    private final void saveToDatabase() {
        if (!this.cacheTask.isCancelled()) {
            PreviewLoadTask task = this.cacheTask;
            if (task.writeToDb) {
                SQLiteCacheHelper sQLiteCacheHelper = task.loader;
                ComponentWithLabelKey componentWithLabelKey = task.key;
                // Index 0 of versions fills the version column and index 1 fills lastUpdated.
                long[] jArr = task.versions;
                Bitmap bitmap = this.bitmap;
                ContentValues contentValues = new ContentValues();
                contentValues.put("componentName", componentWithLabelKey.componentName.flattenToShortString());
                contentValues.put("profileId", Long.valueOf(sQLiteCacheHelper.userManager.getSerialNumberForUser(componentWithLabelKey.user)));
                contentValues.put("size", componentWithLabelKey.label);
                contentValues.put("packageName", componentWithLabelKey.componentName.getPackageName());
                contentValues.put("version", Long.valueOf(jArr[0]));
                contentValues.put("lastUpdated", Long.valueOf(jArr[1]));
                contentValues.put("preview_bitmap", LauncherConfig.flattenBitmap(bitmap));
                com.android.billingclient.api.f0 cacheDb = sQLiteCacheHelper.cacheDb;
                // Once the SQLiteFullException handler below has set cacheDb.a to true, every
                // later write through this helper is skipped.
                if (!cacheDb.a) {
                    try {
                        ((WidgetPreviewDbHelper) cacheDb.b).getWritableDatabase().insertWithOnConflict("shortcut_and_widget_previews", null, contentValues, 5);
                    } catch (SQLiteFullException e) {
                        Log.e("SQLiteCacheHelper", "Disk full, all write operations will be ignored", e);
                        cacheDb.a = true;
                    } catch (SQLiteException unused) {
                    }
                }
            }
            // The result is set whether or not writeToDb was true and whether or not the insert
            // succeeded.
            this.cacheTask.result = this.bitmap;
            return;
        }
        synchronized (this.cacheTask.loader.unusedBitmaps) {
            this.cacheTask.loader.unusedBitmaps.add(this.bitmap);
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                saveToDatabase();
                return;
            default:
                synchronized (this.cacheTask.loader.unusedBitmaps) {
                    this.cacheTask.loader.unusedBitmaps.add(this.bitmap);
                }
                return;
        }
    }
}
