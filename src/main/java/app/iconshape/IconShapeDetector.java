package app.iconshape;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

/** Tells from its pixels whether an icon is already a square, a circle or free-form. */
public final class IconShapeDetector {

    /** Fills infos[0] with the icon's shape and the share of its box that the drawing fills. */
    public static void detect(Bitmap icon, IconShapeInfo[] infos) {
        int w = icon.getWidth();
        int h = icon.getHeight();
        int inset = Math.max(1, w / 32);
        boolean cornersOpaque = opaque(icon, inset, inset) && opaque(icon, w - 1 - inset, inset)
                && opaque(icon, inset, h - 1 - inset) && opaque(icon, w - 1 - inset, h - 1 - inset);
        boolean edgesOpaque = opaque(icon, w / 2, inset) && opaque(icon, w / 2, h - 1 - inset)
                && opaque(icon, inset, h / 2) && opaque(icon, w - 1 - inset, h / 2);
        AdaptiveIconShape shape;
        if (cornersOpaque && edgesOpaque) {
            shape = AdaptiveIconShape.SQUARE;
        } else if (edgesOpaque) {
            shape = AdaptiveIconShape.CIRCLE;
        } else {
            shape = AdaptiveIconShape.NONE;
        }
        Rect bounds = DensityHelper.contentBounds(icon);
        float scale = bounds == null ? 0f
                : Math.max(bounds.width() / (float) w, bounds.height() / (float) h);
        infos[0] = new IconShapeInfo(shape, scale);
    }

    private static boolean opaque(Bitmap icon, int x, int y) {
        return Color.alpha(icon.getPixel(x, y)) >= 249;
    }
}
