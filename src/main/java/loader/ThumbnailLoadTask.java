package loader;

/**
 * The loading of the wallpaper picker's thumbnails; status 2 when it has finished.
 */
public final class ThumbnailLoadTask {
    public static final int PENDING = 0;
    public static final int RUNNING = 1;
    public static final int FINISHED = 2;
    public volatile int status = PENDING;
}
