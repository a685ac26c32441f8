package app.colorscheme;

/**
 * Whether a preview's colour scheme panel is showing; changes are told to the callback, if any.
 */
public final class ContentHolder {
    public boolean showing;
    public ContentCallback callback;

    public void setShowing(boolean showing) {
        if (this.showing == showing) {
            return;
        }
        this.showing = showing;
        if (callback != null) {
            callback.onStateChanged(showing);
        }
    }
}
