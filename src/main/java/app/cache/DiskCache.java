package app.cache;

import app.launcher.controller.DispatchHolder;
import com.bumptech.glide.load.Key;

import java.io.File;

/**
 * Disk store keyed by Glide's Key; getFile gives the file behind a key.
 */
public interface DiskCache {

    void put(Key cacheKey, DispatchHolder writer);

    File getFile(Key cacheKey);

    void clear();
}
