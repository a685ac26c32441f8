package app.colorscheme;

/** Told when a preview's wallpaper image can be shown. */
public interface PreviewSurfaceListener {
    void showPreviewImage();
}
