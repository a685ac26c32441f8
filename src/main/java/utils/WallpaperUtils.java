package utils;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/** Fitting a theme's wallpaper to the screen. */
public final class WallpaperUtils {
    private WallpaperUtils() {
    }

    /**
     * The screen's full size in pixels, portrait (width the shorter side), as the wallpaper setter
     * (TaskRunner kind 8) reads it.
     */
    public static PointF getScreenSize(WindowManager windowManager) {
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return new PointF(Math.min(metrics.widthPixels, metrics.heightPixels), Math.max(metrics.widthPixels, metrics.heightPixels));
    }

    /**
     * The picture scaled (keeping its proportions) to cover the screen and cut to it from the
     * middle; the picture itself when it already has the screen's size.
     */
    public static Bitmap scaleToScreen(Bitmap bitmap, PointF screen) {
        int screenWidth = (int) screen.x;
        int screenHeight = (int) screen.y;
        if (bitmap.getWidth() == screenWidth && bitmap.getHeight() == screenHeight) {
            return bitmap;
        }
        float scale = Math.max(screenWidth / (float) bitmap.getWidth(), screenHeight / (float) bitmap.getHeight());
        int width = Math.max(screenWidth, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(screenHeight, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        return Bitmap.createBitmap(scaled, (width - screenWidth) / 2, (height - screenHeight) / 2, screenWidth, screenHeight);
    }

    /** Tells the wallpaper manager the size the wallpaper is meant for. */
    public static void applyWallpaperSize(Context context, PointF screen) {
        WallpaperManager.getInstance(context.getApplicationContext()).suggestDesiredDimensions((int) screen.x, (int) screen.y);
    }
}
