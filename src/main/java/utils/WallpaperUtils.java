package utils;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/** Fitting a theme's wallpaper to the screen. */
public final class WallpaperUtils {
    private WallpaperUtils() {
    }

    /** The screen's full size in pixels, portrait (width the shorter side). */
    public static Point getScreenSize(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return new Point(Math.min(metrics.widthPixels, metrics.heightPixels), Math.max(metrics.widthPixels, metrics.heightPixels));
    }

    /**
     * The picture scaled (keeping its proportions) to cover the screen and cut to it from the
     * middle; the picture itself when it already has the screen's size.
     */
    public static Bitmap scaleToScreen(Bitmap bitmap, Point screen) {
        if (bitmap.getWidth() == screen.x && bitmap.getHeight() == screen.y) {
            return bitmap;
        }
        float scale = Math.max(screen.x / (float) bitmap.getWidth(), screen.y / (float) bitmap.getHeight());
        int width = Math.max(screen.x, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(screen.y, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        return Bitmap.createBitmap(scaled, (width - screen.x) / 2, (height - screen.y) / 2, screen.x, screen.y);
    }

    /** Tells the wallpaper manager the size the wallpaper is meant for. */
    public static void applyWallpaperSize(Context context, Point screen) {
        WallpaperManager.getInstance(context.getApplicationContext()).suggestDesiredDimensions(screen.x, screen.y);
    }
}
