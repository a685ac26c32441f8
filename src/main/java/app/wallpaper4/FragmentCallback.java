package app.wallpaper4;

/** The fragment that opened a CallbackFragment; told when its button was clicked. */
public interface FragmentCallback {
    void onDialogClick();
}
