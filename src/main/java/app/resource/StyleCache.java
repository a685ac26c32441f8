/*
 * Exposes a single public static map, created empty with zero initial capacity.
 */
package app.resource;

import java.util.HashMap;

public abstract class StyleCache {
    public static final HashMap cache = new HashMap(0);
}
