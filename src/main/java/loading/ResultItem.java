package loading;

/**
 * One item a paged load delivers (value), to be shown on the gallery's current page.
 */
public final class ResultItem {
    public final Object value;

    public ResultItem(Object value) {
        this.value = value;
    }
}
