package com.bumptech.glide;

import java.util.HashMap;

/**
 * The app's parser of an XML element's style attribute (not a Glide class): "name: value; ..."
 * split into its declarations.
 */
public final class StyleAttribute {
    /** Each declaration's value by its name, both trimmed. */
    public final HashMap<String, String> declarations = new HashMap<>();

    public StyleAttribute(String style) {
        for (String declaration : style.split(";")) {
            int colon = declaration.indexOf(':');
            // A declaration without a name before its colon is skipped.
            if (colon > 0) {
                declarations.put(declaration.substring(0, colon).trim(), declaration.substring(colon + 1).trim());
            }
        }
    }
}
