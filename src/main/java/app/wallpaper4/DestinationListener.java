package app.wallpaper4;

/** Told where the chosen wallpaper goes: 0 the home screen, 1 the lock screen, 2 both. */
public interface DestinationListener {
    void loadWallpaper(int destination);
}
