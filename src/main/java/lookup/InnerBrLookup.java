package lookup;

import android.util.SparseArray;

/** The wallpaper module's binding variable names by id (its layouts bind none). */
public final class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<>(1);

    static {
        sKeys.put(0, "_all");
    }

    private InnerBrLookup() {
    }
}
