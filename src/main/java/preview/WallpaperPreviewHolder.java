package preview;

import android.widget.ImageView;

/**
 * The preview of a theme section's selected wallpaper: the image it is loaded into.
 */
public final class WallpaperPreviewHolder {
    public final ImageView previewImage;

    public WallpaperPreviewHolder(ImageView previewImage) {
        this.previewImage = previewImage;
    }
}
