package app.colorscheme;

/** Asked to hide the lock screen drawn over a wallpaper preview. */
public interface LockPreviewListener {
    void hideLockScreenPreview();
}
