/*
 * Maps binding id 0 to the name "_all" in a static sparse array.
 */
package app.search;

import android.util.SparseArray;

public abstract class BindingKeys {
    public static final SparseArray keys = new SparseArray(1);

    static {
        keys.put(0, "_all");
    }
}
