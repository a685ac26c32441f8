package app.wallpaper4;

/** Hears a colour strip: the index picked, and when the strip is shown or hidden. */
public interface ColorListener {
    void notifyIndex(int index);

    void onVisibilityChanged(boolean visible);
}
