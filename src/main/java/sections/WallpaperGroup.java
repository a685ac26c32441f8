package sections;

/** A group of the wallpaper list (a category the picker shows). */
public abstract class WallpaperGroup {
    public final String title;

    public WallpaperGroup(String title) {
        this.title = title;
    }
}
