package loader;

import android.app.Activity;
import android.util.DisplayMetrics;

import app.image.BitmapCallback;
import app.image.ImageSource;

/**
 * Loads a wallpaper asset at the size of the screen and hands the bitmap to the callback on the
 * main thread.
 */
public final class AssetLoader {
    private AssetLoader() {
    }

    public static void load(Activity activity, ImageSource asset, BitmapCallback callback) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        asset.decodeBitmap(metrics.widthPixels, metrics.heightPixels, callback);
    }
}
