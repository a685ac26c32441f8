package app.decode;

/**
 * Told when the wallpaper picker's bottom action bar is shown or hidden. (DelegatingCallback's
 * app.actionbar.AppComponentRegistry is this interface under another name.)
 */
public interface AppComponentRegistry {
    void onVisibilityChanged(boolean visible);
}
