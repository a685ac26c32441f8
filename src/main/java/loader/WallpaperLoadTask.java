package loader;

/**
 * The loading of the wallpaper picker's wallpapers; status 2 when it has finished.
 */
public final class WallpaperLoadTask {
    public static final int PENDING = 0;
    public static final int RUNNING = 1;
    public static final int FINISHED = 2;
    public volatile int status = PENDING;
}
