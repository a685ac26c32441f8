package app.jalraro.util;

import java.util.Collection;
import java.util.HashSet;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function1;

/**
 * Collection helpers of the Kotlin code: the first element a selector accepts, and an iterable
 * as a collection for removeAll/retainAll.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** The first element that selector accepts; throws when there is none. */
    public static <T> T pickElement(Iterable<T> items, Function1<? super T, Boolean> selector) {
        for (T item : items) {
            if (selector.invoke(item)) {
                return item;
            }
        }
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    /** items itself when it is a collection, else its elements in a set. */
    public static <T> Collection<T> toCollection(Iterable<T> items) {
        if (items instanceof Collection) {
            return (Collection<T>) items;
        }
        HashSet<T> set = new HashSet<>();
        for (T item : items) {
            set.add(item);
        }
        return set;
    }
}
