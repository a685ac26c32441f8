package com.welrovan;

import android.graphics.Bitmap;

/**
 * The preview of one widget (key) being made: CacheWriteTask stores the finished bitmap in
 * loader's database when writeToDb, at the widget's versions (version, last update time), and
 * publishes it as result, unless the load was cancelled.
 */
public final class PreviewLoadTask {
    public final SQLiteCacheHelper loader;
    public final ComponentWithLabelKey key;
    public final long[] versions;
    public boolean writeToDb;
    public boolean cancelled;
    public Bitmap result;

    public PreviewLoadTask(SQLiteCacheHelper loader, ComponentWithLabelKey key, long[] versions) {
        this.loader = loader;
        this.key = key;
        this.versions = versions;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
