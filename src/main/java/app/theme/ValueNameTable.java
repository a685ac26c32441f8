/*
 * Static sparse table holding one entry, mapping key 0 to "_all".
 */
package app.theme;

import android.util.SparseArray;

public abstract class ValueNameTable {
    public static final SparseArray NAMES = new SparseArray(1);

    static {
        NAMES.put(0, "_all");
    }
}
