package counting;

/** Receives values to count (the first size entries of values are the ones counted). */
public interface CountListener {
    void countValues(int size, int[] values);
}
