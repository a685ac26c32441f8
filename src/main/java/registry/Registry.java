package registry;

import java.util.ArrayList;

/** The entries registered at start-up, in the order they were added. */
public final class Registry {

    public static final ArrayList entries = new ArrayList();

    private Registry() {
    }
}
