package app.wallpaper4;

import android.graphics.Bitmap;

import com.davemorrissey.labs.subscaleview.ImageSource;

import app.image.BitmapCallback;

/**
 * Shows the decoded wallpaper in the preview's pannable view and keeps it in the preview cache;
 * when a cached copy was already shown (fromCache) the view is only replaced by the sharp one.
 */
public final class PreviewLoadCallback implements BitmapCallback {
    public final PreviewFragment fragment;
    public final boolean fromCache;

    public PreviewLoadCallback(PreviewFragment fragment, boolean fromCache) {
        this.fragment = fragment;
        this.fromCache = fromCache;
    }

    @Override
    public void onBitmapDecoded(Bitmap bitmap) {
        if (fragment.getActivity() == null || fragment.fullImageView == null) {
            return;
        }
        if (bitmap == null) {
            fragment.handleMissingSize();
            return;
        }
        fragment.fullImageView.setImage(ImageSource.cachedBitmap(bitmap));
        fragment.fullImageView.setAlpha(1f);
        if (!fromCache && fragment.wallpaper != null) {
            PreviewFragment.imageCache.put(fragment.wallpaper.getKey(fragment.getContext()), bitmap);
        }
    }
}
