package app.colorscheme;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.SurfaceView;

/** Small helpers of the wallpaper and customization previews. */
public final class ViewBundles {
    private ViewBundles() {
    }

    /**
     * The request for a launcher preview drawn on surfaceView: its display, size and host token,
     * which the preview provider reads.
     */
    public static Bundle createBundle(SurfaceView surfaceView) {
        Bundle bundle = new Bundle();
        bundle.putInt("display_id", surfaceView.getDisplay() == null ? 0 : surfaceView.getDisplay().getDisplayId());
        bundle.putInt("width", surfaceView.getWidth());
        bundle.putInt("height", surfaceView.getHeight());
        bundle.putBinder("host_token", surfaceView.getHostToken());
        return bundle;
    }

    /**
     * The largest centred part of an image of imageSize that has the screen's aspect ratio. For
     * example a 2000x1000 image on a 1080x2400 screen gives a 450 wide strip: (775, 0, 1225, 1000).
     */
    public static Rect cropRect(Point imageSize, Point screenSize) {
        float screenRatio = (float) screenSize.x / screenSize.y;
        int width = imageSize.x;
        int height = imageSize.y;
        if ((float) width / height > screenRatio) {
            width = Math.round(height * screenRatio);
        } else {
            height = Math.round(width / screenRatio);
        }
        int left = (imageSize.x - width) / 2;
        int top = (imageSize.y - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    /** A card's corner radius for its width: one twentieth of it, at least 8 dp. */
    public static float getCornerRadius(Activity activity, int width) {
        float min = 8 * activity.getResources().getDisplayMetrics().density;
        return Math.max(min, width / 20f);
    }

    public static boolean isTablet(Activity activity) {
        return (activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The colour the activity's theme gives the attribute (0 when it gives none). */
    public static int resolveColor(Activity activity, int attr) {
        TypedArray array = activity.obtainStyledAttributes(new int[]{attr});
        try {
            return array.getColor(0, 0);
        } finally {
            array.recycle();
        }
    }

    public static int getAttrColor(Activity activity, int attr) {
        return resolveColor(activity, attr);
    }
}
