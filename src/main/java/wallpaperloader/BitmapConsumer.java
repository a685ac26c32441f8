package wallpaperloader;

import android.graphics.Bitmap;

/**
 * Takes a loaded wallpaper bitmap.
 */
public interface BitmapConsumer {

    void onBitmapLoaded(Bitmap bitmap);
}
