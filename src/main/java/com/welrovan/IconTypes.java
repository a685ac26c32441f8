/*
 * Maps the type keys 0 and 1 to string names in a shared static SparseArray that is filled once
 * when the class loads.
 */
package com.welrovan;

import android.util.SparseArray;

public abstract class IconTypes {
    public static final SparseArray typeNames = new SparseArray(2);

    static {
        typeNames.put(0, "_all");
        typeNames.put(1, "icon_shape");
    }
}
