package app.iconshape;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import colors.ColorHolder;

/** Measures icons (drawn area, colours) and shapes them at the launcher's icon size. */
public final class DensityHelper {

    /** Edge length of a shaped icon in pixels, set by the last helper made and by the icon editor. */
    public static int iconSize;
    public static int iconShape;
    /** Icons already shaped, so that they are not shaped twice. */
    public static final Map<Bitmap, Boolean> bitmapCache = Collections.synchronizedMap(new WeakHashMap<>());
    public static final Map<Object, Object> shapeCache = new HashMap<>();
    public static final Map<Object, Object> iconCache = new HashMap<>();
    /** Packages whose icons are put on a white base instead of their own background colour. */
    public static final Set<String> specialPackages = new HashSet<>(Arrays.asList(
            "com.android.chrome", "com.android.vending", "com.android.contacts", "com.android.dialer"));
    public static final Set<String> googlePackages = specialPackages;

    public final Context context;

    public DensityHelper(Context context, int size) {
        this.context = context;
        iconSize = size;
    }

    /** Draws the icon in shape at the icon size (twice that for the capsules) over holder's colour. */
    public Bitmap applyIconShape(Bitmap icon, AdaptiveIconShape shape, ColorHolder holder) {
        int size = iconSize > 0 ? iconSize : Math.max(icon.getWidth(), icon.getHeight());
        int width = size;
        int height = size;
        if (shape == AdaptiveIconShape.ICON_CAPSULE_2x1 || shape == AdaptiveIconShape.ICON_CAPSULE_2x2) {
            width = size * 2;
        }
        if (shape == AdaptiveIconShape.ICON_CAPSULE_1x2 || shape == AdaptiveIconShape.ICON_CAPSULE_2x2) {
            height = size * 2;
        }
        return IconShapeRenderer.drawInShape(width, height, holder == null ? 0 : holder.color, icon, shape,
                shape == null ? 1f : shape.scale);
    }

    /** The part of the bitmap that is not transparent, or null when all of it is. */
    public static Rect contentBounds(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (Color.alpha(pixels[y * w + x]) > 40) {
                    if (x < left) left = x;
                    if (x > right) right = x;
                    if (y < top) top = y;
                    if (y > bottom) bottom = y;
                }
            }
        }
        return right < 0 ? null : new Rect(left, top, right + 1, bottom + 1);
    }

    /** The drawn area of an icon when it leaves a transparent margin, else null. */
    public static Rect computeBounds(Bitmap bitmap) {
        Rect bounds = contentBounds(bitmap);
        if (bounds == null || (bounds.width() >= bitmap.getWidth() && bounds.height() >= bitmap.getHeight())) {
            return null;
        }
        return bounds;
    }

    /** The icon cut to its drawn area, or null when there is no margin to cut. */
    public static Bitmap cropToIcon(Bitmap bitmap) {
        Rect bounds = computeBounds(bitmap);
        return bounds == null ? null : Bitmap.createBitmap(bitmap, bounds.left, bounds.top, bounds.width(), bounds.height());
    }

    /** The icon's drawn area stretched back to the icon's size, keeping its proportions. */
    public static Bitmap extendBitmap(Bitmap bitmap) {
        Bitmap extended = transformBitmap(bitmap);
        return extended == null ? bitmap : extended;
    }

    /** Like extendBitmap, but null when the icon has no margin. */
    public static Bitmap transformBitmap(Bitmap bitmap) {
        Bitmap cropped = cropToIcon(bitmap);
        if (cropped == null) {
            return null;
        }
        return IconShapeRenderer.drawInShape(bitmap.getWidth(), bitmap.getHeight(), 0, cropped, AdaptiveIconShape.NONE, 1f);
    }

    /** Measures the icon into infos[0]: drawn share, main colour, background colour and shape. */
    public static void computeIconInfo(Bitmap bitmap, ColorInfo[] infos) {
        IconShapeInfo[] shapes = new IconShapeInfo[1];
        IconShapeDetector.detect(bitmap, shapes);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        long r = 0, g = 0, b = 0, n = 0;
        for (int y = 0; y < h; y += Math.max(1, h / 32)) {
            for (int x = 0; x < w; x += Math.max(1, w / 32)) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.alpha(pixel) > 200) {
                    r += Color.red(pixel);
                    g += Color.green(pixel);
                    b += Color.blue(pixel);
                    n++;
                }
            }
        }
        int color = n == 0 ? Color.WHITE : Color.rgb((int) (r / n), (int) (g / n), (int) (b / n));
        Rect bounds = contentBounds(bitmap);
        int background = bounds == null ? Color.WHITE
                : bitmap.getPixel(bounds.left + bounds.width() / 2, bounds.top + Math.min(bounds.height() - 1, 2));
        if (Color.alpha(background) < 200) {
            background = Color.WHITE;
        }
        infos[0] = new ColorInfo(shapes[0].scale, color, background, shapes[0].shape, false);
    }

    public static void fillColorInfo(Bitmap bitmap, ColorInfo[] infos) {
        computeIconInfo(bitmap, infos);
    }
}
