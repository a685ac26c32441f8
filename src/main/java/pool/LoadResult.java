package pool;

/**
 * A pool of reusable arrays: acquire one of at least size elements, release it when done.
 */
public interface LoadResult {
    Object acquire(Class<?> type, int size);

    void release(Object array);
}
