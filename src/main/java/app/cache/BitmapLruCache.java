/*
 * Caches Glide resources by Key in a size-bounded LRU, where each entry weighs the resource's own
 * reported size. Evicted resources are passed to the public listener field, which callers set
 * after construction. trimMemory shrinks the cache according to a trim level.
 */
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
    public final int getSize(Resource<?> sizedResource) {
        if (sizedResource == null) {
            // A null resource still weighs 1, so it counts against the budget instead of adding
            // nothing.
            return 1;
        }
        return sizedResource.getSize();
    }

    @Override
    public final void onItemEvicted(Key cacheKey, Resource<?> sizedResource) {
        MemoryCache.ResourceRemovedListener listener = this.listener;
        // Evicted resources go to the listener (the engine recycles them) only when both exist.
        if (listener != null && sizedResource != null) {
            listener.onResourceRemoved(sizedResource);
        }
    }

    public final void trimMemory(int level) {
        // Level 40 or above empties the cache. Levels 20 to 39, or exactly 15, halve it, e.g. a
        // 100 MB maximum trims to 50 MB. Any other level leaves it alone.
        if (level >= 40) {
            trimToSize(0L);
        } else if (level >= 20 || level == 15) {
            long maxSize;
            // The maximum is read while holding the cache's monitor, then halved outside it.
            synchronized (this) {
                maxSize = getMaxSize();
            }
            trimToSize(maxSize / 2);
        }
    }
}
