/*
 * A colour matrix filter whose applyFilter gives rows 0, 1 and 2 the same four values and then
 * runs the inherited filter. transform chains an adjustment drawn from the source, that matrix
 * pass and a second adjustment on one new ARGB_8888 bitmap of the same size, with each later pass
 * reading that bitmap. Null input returns null.
 */
package effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.filter.ColorAdjustFilter;
import app.filter.ColorMatrixFilter;

public final class StripeEffect extends ColorMatrixFilter {
    @Override
    public final Bitmap applyFilter(android.graphics.Canvas canvas,
                                    android.graphics.Bitmap bitmap) {
        setRow(0, 30, 59, 9);
        setRow(1, 30, 59, 9);
        setRow(2, 30, 59, 9);
        return super.applyFilter(canvas, bitmap);
    }

    @Override
    public final Bitmap transform(Bitmap bitmap) {
        if (bitmap == null)
            return null;
        Bitmap bmOut = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOut);
        ColorAdjustFilter colorAdjustFilter = new ColorAdjustFilter(0, -30, 1);
        colorAdjustFilter.applyFilter(canvas, bitmap);
        applyFilter(canvas, bmOut);
        colorAdjustFilter = new ColorAdjustFilter(12, -10, 0);
        colorAdjustFilter.applyFilter(canvas, bmOut);
        System.gc();
        return bmOut;
    }
}
