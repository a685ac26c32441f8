/*
 * Wraps any object as a TypedResource and adds no behaviour of its own.
 */
package app.wrapper;

import app.image2.TypedResource;

public final class ObjectWrapper extends TypedResource {
    public ObjectWrapper(Object content) {
        super(content);
    }
}
