package app.jalraro.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists made from arrays.
 */
public final class ArrayUtils2 {
    private ArrayUtils2() {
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
