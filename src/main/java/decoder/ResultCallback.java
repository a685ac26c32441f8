package decoder;

/** Brings the page of an item that was found into view. */
public interface ResultCallback {
    void scrollToCell();
}
