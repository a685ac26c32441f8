package app.jalraro.util;

import java.util.AbstractList;

/**
 * A read-only list whose subclasses give their size through getSize(); MultiKindIterator walks it.
 */
public abstract class AbstractListBase extends AbstractList {
    public abstract int getSize();

    @Override
    public final int size() {
        return getSize();
    }
}
