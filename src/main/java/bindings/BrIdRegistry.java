package bindings;

import android.util.SparseArray;

/**
 * The binding variable names of the photo frame module, by id. The module binds no variables, so
 * only the catch-all entry 0 ("_all") is there.
 */
public final class BrIdRegistry {
    public static final SparseArray<String> names = new SparseArray<>(1);

    static {
        names.put(0, "_all");
    }

    private BrIdRegistry() {
    }
}
