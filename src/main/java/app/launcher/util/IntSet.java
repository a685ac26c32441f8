/*
 * Sorted set of ints kept in an IntArrayList. add binary-searches the live prefix for the key or
 * its insertion point, which keeps the backing array ascending and free of duplicates. Equality
 * and iteration delegate to the backing list, so sets with the same members are equal.
 */
package app.launcher.util;

import java.util.Arrays;
import java.util.Iterator;

import app.jalraro.util.MultiKindIterator;

public final class IntSet implements Iterable {
    public final IntArrayList backing = new IntArrayList();

    public IntSet() {
        this.backing.values = new int[10];
        this.backing.size = 0;
    }

    public final void add(int key) {
        int n = Arrays.binarySearch(this.backing.values, 0, this.backing.size, key);
        if (n < 0) {
            // A missing key gives n = -(insertion point) - 1: inserting 5 into [2, 7, 9] yields n
            // = -2, so index 1, and 7 and 9 shift right by one.
            int index = -n - 1;
            this.backing.ensureCapacity(1);
            int i = this.backing.size - index;
            this.backing.size++;
            IntArrayList.checkIndex(this.backing.size, index);
            if (i != 0) {
                System.arraycopy(this.backing.values, index, this.backing.values, index + 1, i);
            }
            this.backing.values[index] = key;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        return obj == this || ((obj instanceof IntSet) && ((IntSet) obj).backing.equals(backing));
    }

    @Override
    public final Iterator iterator() {
        IntArrayList intArrayList = this.backing;
        return new MultiKindIterator(2, intArrayList, false);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("IntSet{");
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < this.backing.size; i++) {
            if (i > 0) {
                stringBuilder.append(", ");
            }
            stringBuilder.append(this.backing.values[i]);
        }
        sb.append(stringBuilder.toString());
        sb.append('}');
        return sb.toString();
    }
}
