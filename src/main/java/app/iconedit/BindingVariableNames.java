/*
 * Static table from binding variable index to name: index 0 is "_all" and index 1 is "icon_shape".
 */
package app.iconedit;

import android.util.SparseArray;

public abstract class BindingVariableNames {
    public static final SparseArray variableNames;

    static {
        (variableNames = new SparseArray(2)).put(0, "_all");
        variableNames.put(1, "icon_shape");
    }
}
