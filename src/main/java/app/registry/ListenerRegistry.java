/*
 * Exposes one shared ListenerRegistry, EMPTY, taken from RegistryHolder, which creates it with a
 * new, empty listeners list.
 */
package app.registry;

import java.util.ArrayList;
import java.util.Iterator;

public final class ListenerRegistry {
    public static final ListenerRegistry EMPTY = RegistryHolder.registry;

    public ArrayList listeners;

    public void dispatch(String name, String tag) {
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            androidx.fragment.app.AppHelpers.t(iterator.next());
            throw null;
        }
    }
}
