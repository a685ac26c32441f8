package app.blur;

/**
 * Told when LauncherState's blurred wallpaper changed (app.sidebar2.TaskRunnable kind 21 goes
 * through LauncherState.listeners).
 */
public interface BlurListener {
    /** Takes the new blurred wallpaper. */
    void applyBlur();
}
