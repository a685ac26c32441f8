/*
 * Turns a bitmap into a new ARGB_8888 bitmap of the same size by chaining colour filters on one
 * canvas. The first filter draws from the source, and each later one reads the output bitmap and
 * draws back onto it, so the order of the steps shapes the result. Null input gives null.
 */
package effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.filter.ColorAdjustFilter;
import app.filter.ColorBalanceFilter;
import app.util.AppUtils;

public final class GlowEffect extends AppUtils {
    @Override
    public final Bitmap transform(Bitmap bitmap) {
        if (bitmap == null)
            return null;
        Bitmap bmOut = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOut);
        ColorAdjustFilter colorAdjustFilter = new ColorAdjustFilter(33, 11, 0);
        colorAdjustFilter.applyFilter(canvas, bitmap);
        new ColorAdjustFilter(11, -23, 1).applyFilter(canvas, bmOut);
        ColorBalanceFilter balanceFilter = new ColorBalanceFilter(-30, 30);
        balanceFilter.applyFilter(canvas, bmOut);
        // The first filter object is reused with changed fields for the final pass.
        colorAdjustFilter.saturation = 0;
        colorAdjustFilter.hue = 15;
        colorAdjustFilter.applyFilter(canvas, bmOut);
        System.gc();
        return bmOut;
    }
}
