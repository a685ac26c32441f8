/*
 * Maps the integer keys 0 and 1 to the string keys "_all" and "icon_shape".
 */
package app.tasks;

import android.util.SparseArray;

public abstract class IconShapeKeys {

    public static final SparseArray<String> shapeNames = new SparseArray<>(2);

    static {
        shapeNames.put(0, "_all");
        shapeNames.put(1, "icon_shape");
    }
}
