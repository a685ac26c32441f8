/*
 * LongSparseArray that a for-each loop can walk through MultiKindIterator; its clone and copy
 * return the subclass type, so callers need no cast.
 */
package app.launcher.util;

import android.util.LongSparseArray;

import java.util.Iterator;

import app.jalraro.util.MultiKindIterator;

public final class LongSparseMap extends LongSparseArray implements Iterable {
    public final LongSparseMap copy() {
        return (LongSparseMap) super.clone();
    }

    @Override
    public final LongSparseArray clone() {
        return (LongSparseMap) super.clone();
    }

    @Override
    public final Iterator iterator() {
        return new MultiKindIterator(3, this, false);
    }
}
