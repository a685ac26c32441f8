package app.jalraro.util;

/**
 * Array lookups for the widget lists.
 */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    /** Whether array holds an element equal to element (null matches null). */
    public static boolean contains(Object[] array, Object element) {
        for (Object item : array) {
            if (item == null ? element == null : item.equals(element)) {
                return true;
            }
        }
        return false;
    }
}
