package scrubber;

/**
 * A paged list that a letter scrubber (BaseRecyclerViewScrubber) moves: the scrubber snaps it to
 * the page of the touched letter.
 */
public interface ScrubberCallback {
}
