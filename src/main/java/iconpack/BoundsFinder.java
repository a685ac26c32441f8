package iconpack;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

/** Finds the box around the opaque pixels of an icon (alpha above a small threshold). */
public final class BoundsFinder {
    private static BoundsFinder instance;

    public static synchronized BoundsFinder getInstance(Context context) {
        if (instance == null) {
            instance = new BoundsFinder();
        }
        return instance;
    }

    /** [0] is the bounds of the opaque area; an empty rect when the bitmap is all transparent. */
    public Rect[] findBounds(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (Color.alpha(pixels[y * width + x]) > 40) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        Rect bounds = right < 0 ? new Rect() : new Rect(left, top, right + 1, bottom + 1);
        return new Rect[]{bounds};
    }
}
