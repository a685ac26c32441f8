package com.welrovan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Draws widget previews for edit mode's widget pages: the size a preview may take (at most four
 * cells of the device profile, and maxWidth x maxHeight) and the layout the pages are measured with.
 */
public final class WidgetPreviewRenderer {
    public final Launcher launcher;
    public final IconCache iconCache;
    public final DeviceProfile profile;
    public int maxWidth = Integer.MAX_VALUE;
    public int maxHeight = Integer.MAX_VALUE;
    public int previewWidth;
    public int previewHeight;
    public PagedViewCellLayout cellLayout;

    public WidgetPreviewRenderer(Launcher launcher, IconCache iconCache) {
        this.launcher = launcher;
        this.iconCache = iconCache;
        this.profile = launcher.getDeviceProfile();
    }

    /** Draws drawable into bitmap at (x, y), width x height. */
    public static void drawCentered(Drawable drawable, Bitmap bitmap, int x, int y, int width, int height) {
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(x, y, x + width, y + height);
        drawable.draw(canvas);
        canvas.setBitmap(null);
    }
}
