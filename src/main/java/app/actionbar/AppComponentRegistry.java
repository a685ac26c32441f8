package app.actionbar;

/**
 * Told when the wallpaper preview's edit control is to be hidden or shown again
 * (DelegatingCallback kind of the preview fragment).
 */
public interface AppComponentRegistry {
    void applyEditVisibility(boolean hide);
}
