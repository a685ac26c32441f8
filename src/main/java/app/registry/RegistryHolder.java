/*
 * Builds the single shared ListenerRegistry in its static initializer, giving it an empty
 * listeners list before publishing it.
 */
package app.registry;

import java.util.ArrayList;

public abstract class RegistryHolder {
    public static final ListenerRegistry registry;

    static {
        ListenerRegistry instance = new ListenerRegistry();
        instance.listeners = new ArrayList();
        registry = instance;
    }
}
