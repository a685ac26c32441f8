/*
 * Turns a Glide Key into a hex string: the key writes itself into a pooled MessageDigest, and each
 * digest byte becomes two hex characters. Results are memoized in an LruCache with budget 1000.
 * The cache and the hex buffer each have their own lock, so digest work runs outside the cache
 * lock.
 */
package app.cache;

import engine.ColorWrapUtils;
import com.bumptech.glide.load.Key;
import keys.HexUtil;
import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.pool.FactoryPools;

import androidx.core.util.Pools;

public final class SafeKeyGenerator {
    public final LruCache keyCache = new LruCache(1000L);
    /**
     * Keeps up to 10 DigestHolders for reuse across threads.
     */
    public final Pools.Pool digestPool = FactoryPools.threadSafe(10, new ColorWrapUtils(10));

    public final String getKey(Key cacheKey) {
        String safeKey;
        synchronized (this.keyCache) {
            safeKey = (String) this.keyCache.get(cacheKey);
        }
        // On a miss the key is computed without holding the cache lock, so two threads may both
        // compute it.
        if (safeKey == null) {
            safeKey = computeKey(cacheKey);
        }
        synchronized (this.keyCache) {
            // The put runs on hits as well as misses.
            this.keyCache.put(cacheKey, safeKey);
        }
        return safeKey;
    }

    public final String computeKey(Key cacheKey) {
        // Released in finally, so a failing updateDiskCacheKey still returns the holder.
        DigestHolder digestHolder = (DigestHolder) this.digestPool.acquire();
        try {
            cacheKey.updateDiskCacheKey(digestHolder.digest);
            // digest() completes the hash and resets the MessageDigest, so the released holder
            // starts clean.
            byte[] digest = digestHolder.digest.digest();
            char[] hexDigits = HexUtil.HEX_BUFFER;
            String hexKey;
            // The shared buffer is guarded by its own lock
            synchronized (hexDigits) {
                for (int i = 0; i < digest.length; i++) {
                    byte b = digest[i];
                    char[] hexChars = HexUtil.HEX_CHARS;
                    // The 0xff mask stops a negative byte from sign-extending. For example, byte
                    // -89 becomes 167, which gives indices 10 and 7 for the high and low nibble.
                    hexDigits[i * 2] = hexChars[(b & 0xff) >>> 4];
                    hexDigits[(i * 2) + 1] = hexChars[b & 15];
                }
                // The string copies the whole shared buffer while its lock is still held.
                hexKey = new String(hexDigits);
            }
            return hexKey;
        } finally {
            this.digestPool.release(digestHolder);
        }
    }
}
