package app.cache;

import app.launcher.controller.DispatchHolder;
import key.CacheKey;

import java.io.File;

/**
 * Disk store keyed by CacheKey; getFile gives the file behind a key.
 */
public interface DiskCache {

    void put(CacheKey cacheKey, DispatchHolder writer);

    File getFile(CacheKey cacheKey);

    void clear();
}
