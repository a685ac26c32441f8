package common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.ViewGroup;

import app.iconshape.DensityHelper;

/** Bitmap helpers of icon editing. */
public final class ClickCallback {
    private ClickCallback() {
    }

    /**
     * Draws the view group into a bitmap the size of an icon item: index 2 one cell wide and two
     * high, 4 two wide and one high, 8 two by two, anything else one cell.
     */
    public static Bitmap captureViewGroup(ViewGroup root, int index, Activity activity) {
        int cell = DensityHelper.iconSize > 0 ? DensityHelper.iconSize
                : activity.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        int width = (index == 4 || index == 8) ? cell * 2 : cell;
        int height = (index == 2 || index == 8) ? cell * 2 : cell;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Canvas canvas = new Canvas(bitmap);
            canvas.scale((float) width / root.getWidth(), (float) height / root.getHeight());
            root.draw(canvas);
        }
        bitmap.setDensity(activity.getResources().getDisplayMetrics().densityDpi);
        return bitmap;
    }

    /** The smallest rectangle holding every pixel that is not fully transparent (empty if none). */
    public static void getContentBounds(Bitmap bitmap, Rect out) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int left = width;
        int top = height;
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if ((pixels[y * width + x] >>> 24) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            out.setEmpty();
        } else {
            out.set(left, top, right + 1, bottom + 1);
        }
    }
}
