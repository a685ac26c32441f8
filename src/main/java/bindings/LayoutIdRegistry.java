package bindings;

import java.util.HashMap;

/**
 * The binding layouts of the photo frame module, by their root tag ("layout/NAME_0"). The module
 * has none, so every tag maps to no layout.
 */
public final class LayoutIdRegistry {
    public static final HashMap<String, Integer> layoutIds = new HashMap<>(0);

    private LayoutIdRegistry() {
    }
}
