/*
 * Value key of three Class references whose equals and hashCode agree, so it can key hash maps.
 * first and second must be non-null and equal, while third may be null on both sides.
 */
package keys;

/**
 * Key made of three classes; the third one may be null.
 */
public final class MultiClassKey {
    public Class first;
    public Class second;
    public Class third;

    public MultiClassKey(Class first, Class second, Class third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MultiClassKey that = (MultiClassKey) o;
        if (!first.equals(that.first)) {
            return false;
        }
        if (!second.equals(that.second)) {
            return false;
        }
        return com.bumptech.glide.util.Util.bothNullOrEqual(third, that.third);
    }

    @Override
    public final int hashCode() {
        int result = first.hashCode();
        result = 31 * result + second.hashCode();
        // A null third adds 0, so (A, B, null) hashes to 31 * (31 * hash(A) + hash(B)).
        result = 31 * result + (third != null ? third.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "MultiClassKey{" + "first=" + first + ", second=" + second + '}';
    }

    /**
     * Leaves all three fields null; first and second must be set before equals or hashCode is
     * called.
     */
    public MultiClassKey() {}
}
