/*
 * Bundles a fixed maximum size with a MultiTypeHandler created from the context and the count 3;
 * both fields are set once in the constructor.
 */
package app.cache;

import android.content.Context;
import app.util2.MultiTypeHandler;

public final class CacheConfig {

    public final MultiTypeHandler bitmapPool;
    public final long maxSize;

    public CacheConfig(Context context, long maxSize) {
        MultiTypeHandler pool = new MultiTypeHandler(context, 3);
        this.maxSize = maxSize;
        this.bitmapPool = pool;
    }
}
