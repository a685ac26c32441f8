package app.wallpaper2;

/** Where applying a wallpaper stands; observers branch on the order of these constants. */
public enum ApplyState {
    IDLE,
    APPLYING,
    SUCCESS,
    ERROR
}
