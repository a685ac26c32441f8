package app.wallpaper2;

/** Hears the items of a wallpaper list: one added, or the current one to be removed. */
public interface ItemListener {
    void onItemAdded(WallpaperItem item);

    void removeCurrentItem();
}
