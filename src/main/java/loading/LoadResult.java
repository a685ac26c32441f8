package loading;

/** Receives the outcome of loading an image source: the loaded object, or null when it failed. */
public interface LoadResult {
    void onResult(Object result);
}
