package wallpaperloader;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * Loads the built-in or current wallpaper cropped to a part of the screen (TaskRunner type 11).
 */
public final class WallpaperDrawableLoader {
    public final Context context;

    public WallpaperDrawableLoader(Context context) {
        this.context = context;
    }

    /** The screen's full size in pixels. */
    public Point getScreenSize() {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        return size;
    }
}
