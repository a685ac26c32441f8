/*
 * Maps the integer key 0 to the name "_all" when the class loads.
 */
package app.resources.names;

import android.util.SparseArray;

public abstract class TypeNames {
    public static final SparseArray typeNames = new SparseArray(1);

    static {
        typeNames.put(0, "_all");
    }
}
