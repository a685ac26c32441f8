package app.wallpaper4;

/**
 * What the set-wallpaper error dialog reports back to: the fragment that targeted it, or else
 * the activity.
 */
public interface ValueHost {
    void onValueChanged(int which);
}
