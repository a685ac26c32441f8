/*
 * Holds a one-entry sparse array that maps key 0 to "_all".
 */
package app.widget5;

import android.util.SparseArray;

public abstract class CategoryNames {
    public static final SparseArray categoryNames = new SparseArray(1);

    static {
        categoryNames.put(0, "_all");
    }
}
