package color;

import android.util.LruCache;

/** The few most recent section header views of a pinned-header list, by section. */
public final class ColorWrapUtils extends LruCache<Object, Object> {
    public ColorWrapUtils(int maxSize) {
        super(maxSize);
    }
}
