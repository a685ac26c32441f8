package app.wallpaper4;

import android.graphics.Bitmap;

import app.image.BitmapCallback;

/**
 * Gets the decoded wallpaper of a live preview and shows it in the preview image; the loading
 * indicator is then hidden.
 */
public final class RestoreItemListener implements BitmapCallback {
    public final LivePreviewFragment section;

    public RestoreItemListener(LivePreviewFragment section) {
        this.section = section;
    }

    @Override
    public void onBitmapDecoded(Bitmap bitmap) {
        if (section.getActivity() == null) {
            return;
        }
        if (bitmap != null && section.views.previewImage != null) {
            section.views.previewImage.setImageBitmap(bitmap);
        }
        section.setLoading(false);
    }
}
