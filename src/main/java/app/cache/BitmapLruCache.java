package app.cache;

import engine.ResourceListener;
import engine.SizedResource;
import key.CacheKey;
import keys.LruCache;

public final class BitmapLruCache extends LruCache {
    public AppsPage listener;

    public BitmapLruCache(long maxSize) {
        super(maxSize);
    }

    @Override
    public final int sizeOf(Object obj) {
        SizedResource sizedResource = (SizedResource) obj;
        // A null entry still counts as size 1 against the budget.
        if (sizedResource == null) {
            return 1;
        }
        return sizedResource.getSize();
    }

    @Override
    public final void entryRemoved(Object obj, Object obj2) {
        CacheKey cacheKey = (CacheKey) obj;
        SizedResource sizedResource = (SizedResource) obj2;
        AppsPage listener = this.listener;
        // Evicted resources go to the listener's recycler only when both exist.
        if (listener != null && sizedResource != null) {
            ((ResourceListener) listener).recycler.recycle(sizedResource, true);
        }
    }

    public final void trimMemory(int i) {
        // Level 40 and up empties the cache; 20 and up, or exactly 15, halves it, e.g. max 64 MB
        // trims to 32 MB.
        if (i >= 40) {
            trimToSize(0L);
        } else if (i >= 20 || i == 15) {
            long j;
            synchronized (this) {
                j = this.maxSize;
            }
            trimToSize(j / 2);
        }
    }
}
