package loading;

/**
 * Told of each item of a paged load and of the end of a page.
 */
public interface ResultListener {

    void onResult(ResultItem item);

    void onLoadMoreDone();
}
