package iconshape;

import android.graphics.Bitmap;

import app.iconshape.AdaptiveIconShape;
import app.iconshape.ColorInfo;
import app.iconshape.IconShapeRenderer;

import colors.ColorHolder;

/** The icon editor's shape steps. */
public final class IconShapeUtils {

    /** Makes shape the renderer's current shape before an icon is drawn in it. */
    public static void convertMode(AdaptiveIconShape shape) {
        IconShapeRenderer.setShape(shape);
    }

    /**
     * Puts the icon on a base of shape: the base takes color when it is not 0, else the colour
     * the editor picked, else the icon's own background colour; the icon is drawn at four fifths
     * of the base, less when it fills less of its own box (info.scale).
     */
    public static Bitmap applyBaseIconShape(int color, int size, Bitmap icon, ColorHolder picked,
                                            AdaptiveIconShape shape, ColorInfo info) {
        int base = color != 0 ? color : (picked != null && picked.color != 0 ? picked.color : info.backgroundColor);
        float scale = info.scale > 0 ? Math.min(1f, info.scale) * 0.8f : 0.8f;
        return IconShapeRenderer.drawInShape(size, size, base, icon, shape, scale);
    }
}
