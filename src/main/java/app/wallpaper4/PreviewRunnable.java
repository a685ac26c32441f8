package app.wallpaper4;

import android.graphics.Bitmap;

import com.davemorrissey.labs.subscaleview.ImageSource;

/**
 * Kind 0 shows the cached copy of the previewed wallpaper at once, while the full image is still
 * being decoded.
 */
public final class PreviewRunnable implements Runnable {
    public final PreviewFragment fragment;
    public final int kind;

    public PreviewRunnable(PreviewFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null || fragment.fullImageView == null || fragment.wallpaper == null) {
            return;
        }
        Bitmap cached = PreviewFragment.imageCache.lookup(fragment.wallpaper.getKey(fragment.getContext()));
        if (cached != null && !fragment.fullImageView.isImageLoaded()) {
            fragment.fullImageView.setImage(ImageSource.cachedBitmap(cached));
        }
    }
}
