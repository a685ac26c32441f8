package app.jalraro.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Array lookups for the widget lists, and lists made from arrays.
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

    /** A fixed-size list view of the array. */
    public static <T> List<T> asList(T[] array) {
        return Arrays.asList(array);
    }

    /** A new list holding the array's elements. */
    public static <T> List<T> toList(T[] array) {
        return new ArrayList<>(Arrays.asList(array));
    }

    /** A new, growable ArrayList holding the array's elements. */
    public static <T> ArrayList<T> toArrayList(T[] array) {
        return new ArrayList<>(Arrays.asList(array));
    }
}
