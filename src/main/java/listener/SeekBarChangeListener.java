package listener;

/**
 * What a paged app list (select.view.PagedView) tells when a page comes into view: the app
 * chooser that implements it fills that page.
 */
public interface SeekBarChangeListener {
}
