/*
 * One iterator class over four kinds of source, chosen by an int code: 0 an AbstractListBase read
 * by index, 1 an Object array, 2 an IntArrayList, and any other code a LongSparseMap walked by
 * value index. position is the next index to return and is shared by hasNext, next and remove.
 * Only kind 2 supports remove; the other kinds throw UnsupportedOperationException.
 */
package app.jalraro.util;

import app.launcher.util.IntArrayList;
import app.launcher.util.LongSparseMap;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class MultiKindIterator implements Iterator {
    public final int kind;
    public final Object source;
    public int position;

    /**
     * argFlag is ignored. Both constructors start at position 0.
     */
    public MultiKindIterator(int kind, Object source, boolean argFlag) {
        this.kind = kind;
        this.source = source;
        position = 0;
    }

    @Override
    public final boolean hasNext() {
        switch (kind) {
            case 0: return position < ((AbstractListBase) source).getSize();
            case 1: return position < ((Object[])source).length;
            case 2: return position < ((IntArrayList)source).size;
            default: return position < ((LongSparseMap)source).size();
        }
    }

    @Override
    public final Object next() {
        switch (kind) {
            case 0: {
                if (!this.hasNext()) {
                    throw new NoSuchElementException();
                } else {
                    int pos = this.position++;
                    return ((AbstractListBase) source).get(pos);
                }
            }
            case 1:
                try {
                    Object[] arr = (Object[]) source;
                    // Bounds are enforced by catching the array exception rather than by calling
                    // hasNext.
                    return arr[position++];
                } catch (ArrayIndexOutOfBoundsException e) {
                    // position++ has already run when the access throws, so it is stepped back to
                    // keep repeated failing calls from moving past the end.
                    position = position - 1;
                    throw new NoSuchElementException(e.getMessage());
                }
            case 2: {
                int index = this.position++;
                IntArrayList list = (IntArrayList) source;
                IntArrayList.checkIndex(list.size, index);
                return list.values[index];
            }
            default: {
                int index = this.position++;
                return ((LongSparseMap) source).valueAt(index);
            }
        }
    }

    @Override
    public final void remove() {
        switch (kind) {
            case 0: throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1: throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 2: {
                // Removes the element last returned and steps position back. Example: after two
                // next calls position is 2, so index 1 is removed and the tail shifts left.
                // position becomes 1, so the following next returns the element that moved into
                // index 1.
                int index = this.position-- - 1;
                IntArrayList list = (IntArrayList) source;
                IntArrayList.checkIndex(list.size, index);
                System.arraycopy(list.values, index + 1, list.values, index, list.size - index - 1);
                --list.size;
                return;
            }
            default: throw new UnsupportedOperationException();
        }
    }

    public MultiKindIterator(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }
}
