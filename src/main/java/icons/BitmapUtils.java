package icons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.welrovan.LauncherConfig;

/**
 * The pictures LauncherProvider stores for the icon-edit items of the default desktop: an item
 * one cell wide and two high (or the reverse) keeps one picture in its icon blob.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * A picture of one column and cells rows for an icon: the icon (the launcher's own when null)
     * at the launcher's icon size in the top cell, the rest left clear.
     */
    public static Bitmap intToBitmap(Drawable icon, int cells, Context context) {
        if (icon == null) {
            icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        }
        Bitmap cell = LauncherConfig.createIconBitmap(icon, context);
        Bitmap out = Bitmap.createBitmap(cell.getWidth(), cell.getHeight() * Math.max(1, cells),
                Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(cell, 0, 0, null);
        return out;
    }

    /**
     * The picture scaled, keeping its shape, so that its shorter side is one icon of the
     * launcher's size; unchanged while that size is not known yet.
     */
    public static Bitmap scaleToIcon(Bitmap bitmap) {
        int icon = LauncherConfig.iconBitmapWidth;
        if (bitmap == null || icon <= 0) {
            return bitmap;
        }
        int shorter = Math.min(bitmap.getWidth(), bitmap.getHeight());
        if (shorter == icon || shorter <= 0) {
            return bitmap;
        }
        float scale = (float) icon / shorter;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }
}
