/*
 * Growable list of primitive ints: values holds the elements, and only the first size entries are
 * live, the rest being spare capacity. Callers such as IntSet write values and size directly, so
 * they must keep the two in step.
 */
package app.launcher.util;

import java.util.Arrays;
import java.util.Iterator;

import app.jalraro.util.MultiKindIterator;
import app.media.picker.PhotoPickerHelper;

public final class IntArrayList implements Cloneable, Iterable {
    public static final int[] EMPTY = new int[0];
    public int[] values;
    public int size;

    /**
     * Throws unless 0 <= index < length.
     */
    public static void checkIndex(int length, int index) {
        if (index < 0 || length <= index) {
            throw new ArrayIndexOutOfBoundsException(PhotoPickerHelper.buildIntPair(length, index, "length=", "; index="));
        }
    }

    /**
     * Grows when size + n reaches the array length. The new length is size + 12 below 6 elements
     * and 1.5 × size otherwise, but never less than size + n. For example, size 10, n 1 and length
     * 11 give max(15, 11) = 15.
     */
    public final void ensureCapacity(int n) {
        int c = this.size + n;
        if (c >= this.values.length) {
            int r = this.size;
            r += r < 6 ? 12 : r >> 1;
            int[] newValues = new int[r > c ? r : c];
            System.arraycopy(this.values, 0, newValues, 0, this.size);
            this.values = newValues;
        }
    }

    @Override
    public final Object clone() {
        int[] values;
        if (this.size == 0) {
            values = EMPTY;
        } else {
            values = Arrays.copyOf(this.values, this.size);
        }
        IntArrayList ret = new IntArrayList();
        ret.values = values;
        ret.size = values.length;
        return ret;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof IntArrayList)) {
            return false;
        }
        IntArrayList other = (IntArrayList) obj;
        if (this.size != other.size) {
            return false;
        }
        // Only the live prefix is compared, so the spare capacity may differ.
        for (int i = 0; i < this.size; i++) {
            if (other.values[i] != this.values[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Iterator iterator() {
        return new MultiKindIterator(2, this, false);
    }
}
