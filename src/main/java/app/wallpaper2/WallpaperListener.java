package app.wallpaper2;

/** Registered with a {@link WallpaperSource} to hear about its wallpapers changing. */
public interface WallpaperListener {
}
