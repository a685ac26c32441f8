/*
 * Builds a new ARGB_8888 bitmap of the same size from the source through three chained filters on
 * one canvas: an adjustment drawn from the source, a colour balance, then a second adjustment.
 * Each later pass reads the output bitmap. Null input returns null.
 */
package effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.filter.ColorAdjustFilter;
import app.filter.ColorBalanceFilter;

public final class WarpEffect extends ColorBalanceFilter {
    @Override
    public final Bitmap transform(Bitmap bitmap) {
        if (bitmap == null)
            return null;
        Bitmap bmOut = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOut);
        ColorAdjustFilter colorAdjustFilter = new ColorAdjustFilter(0, -40, 1);
        colorAdjustFilter.applyFilter(canvas, bitmap);
        // A separate balance instance does this pass, so this object's own inherited settings play
        // no part.
        ColorBalanceFilter colorBalanceFilter = new ColorBalanceFilter(40, -40);
        colorBalanceFilter.applyFilter(canvas, bmOut);
        colorAdjustFilter = new ColorAdjustFilter(12, -6, 0);
        colorAdjustFilter.applyFilter(canvas, bmOut);
        System.gc();
        return bmOut;
    }
}
