package app.cache;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.util.LruCache;

public final class BitmapLruCache extends LruCache<Key, Resource<?>> {
    public MemoryCache.ResourceRemovedListener listener;

    public BitmapLruCache(long maxSize) {
        super(maxSize);
    }

    @Override
    public final int getSize(Resource<?> obj) {
        Resource<?> sizedResource = obj;
        // A null entry still counts as size 1 against the budget.
        if (sizedResource == null) {
            return 1;
        }
        return sizedResource.getSize();
    }

    @Override
    public final void onItemEvicted(Key obj, Resource<?> obj2) {
        Key cacheKey = obj;
        Resource<?> sizedResource = obj2;
        MemoryCache.ResourceRemovedListener listener = this.listener;
        // Evicted resources go to the listener (the engine recycles them) only when both exist.
        if (listener != null && sizedResource != null) {
            listener.onResourceRemoved(sizedResource);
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
                j = getMaxSize();
            }
            trimToSize(j / 2);
        }
    }
}
