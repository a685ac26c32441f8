/*
 * Only holds one static, process-wide raw HashMap.
 */
package app.freestyle;

import java.util.HashMap;

public abstract class ValueCache {
    public static final HashMap cache = new HashMap(0);

}
