package app.wallpaper2;

/** A list of wallpapers that can be loaded again and tells its listeners when it changed. */
public interface WallpaperSource {
    void addListener(WallpaperListener listener);

    void refresh();
}
