package com.welrovan;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** What this build and platform offer, and small measuring helpers. */
public final class FeatureFlags {

    public static final boolean ATLEAST_LOLLIPOP = Build.VERSION.SDK_INT >= 21;

    /** Drawables can be tinted (API 21): the battery widgets tint their battery image. */
    public static final boolean tintBattery = ATLEAST_LOLLIPOP;

    /** Wallpaper colours can be read (API 27). */
    public static final boolean enabled = Build.VERSION.SDK_INT >= 27;

    /** Reading the wallpaper needs the storage permission (API 23). */
    public static final boolean storageFlag = Build.VERSION.SDK_INT >= 23;

    public static final boolean SUPPORTS_LIGHT_STATUS_BAR = Build.VERSION.SDK_INT >= 23;

    /** Apps can ask to pin shortcuts and widgets (API 26). */
    public static final boolean PIN_ITEM_REQUEST = Build.VERSION.SDK_INT >= 26;

    public static final boolean notificationSettingsAvailable = Build.VERSION.SDK_INT >= 26;

    /** Icons can take the wallpaper's colours (API 31): the built-in icon themes are then L, wallpaper adapter and native. */
    public static final boolean useWallpaperAdapterThemes = Build.VERSION.SDK_INT >= 31;

    /** Backups go through the document picker instead of a file path (API 29). */
    public static final boolean useDocumentBackup = Build.VERSION.SDK_INT >= 29;

    /** A backup can be shared to another app (More settings). */
    public static final boolean enableShareBackup = true;

    /** The drawer's styles of other builds; this build has the tabbed drawer. */
    public static final boolean roundSearchButton = false, tablessDrawer = false, simpleDrawer = false,
            compactDrawer = false, minimalDrawer = false, plainDrawer = false, menuGuide = false;

    /** The S20 page markers with a home marker; this build draws PageIndicator's plain dots. */
    public static final boolean s20Style = false;

    /** Builds with every paid feature open; this build keeps them behind prime. */
    public static final boolean allFeaturesUnlocked = false;

    /** The battery view of the sidebar in its smaller forms. */
    public static final boolean compactMode = false, widgetMode = false;

    public static final boolean useThemeLabelColor = false;

    /** The rounded-square icon theme is offered in this build (the model handles it). */
    public static final boolean hideRoundedSquareTheme = false;

    public static final boolean adFree = false;

    public static final boolean tintIconsInDarkMode = false;

    public static final boolean isRtl =
            TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;

    public static final boolean isTablet =
            Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;

    public static final float density = Resources.getSystem().getDisplayMetrics().density;

    /** The size of an icon in pixels at scale 1 (48dp). */
    public static final int defaultIconSize = (int) (48 * density);

    /** Badge stroke in dp, and the badge radius as a share of the text height. */
    public static final int badgePadding = 2;
    public static final float badgeRadiusRatio = 0.5f;

    /** One canvas for drawing on bitmaps, used from the UI thread only. */
    public static final Canvas sCanvas = new Canvas();

    public static final Executor workerExecutor = Executors.newSingleThreadExecutor();

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static int dpToPx(float dp, DisplayMetrics metrics) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    public static float dpToPx(int dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static int pxFromDp(int dp, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    public static float measureTextWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

    /**
     * How an icon fills its bitmap: [0] the share of the bitmap its visible bounds cover, [1] the
     * scale that brings a full-bleed icon down to the size of a shaped one.
     */
    public static float[] computeHsv(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int left = w, top = h, right = -1, bottom = -1, opaque = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (Color.alpha(bitmap.getPixel(x, y)) > 40) {
                    opaque++;
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return new float[] {0f, 1f};
        }
        float bounds = (float) ((right - left + 1) * (bottom - top + 1)) / (w * h);
        float fill = (float) opaque / (w * h);
        return new float[] {bounds, (float) Math.sqrt(0.85f / Math.max(fill, 0.85f))};
    }

    /**
     * Maps coord, a point in descendant, into ancestor's coordinates in place and returns the
     * scale of descendant as seen from ancestor.
     */
    public static float getDescendantScale(View descendant, View ancestor, int[] coord,
            boolean includeRootScroll) {
        float[] pt = {coord[0], coord[1]};
        float scale = 1.0f;
        View v = descendant;
        while (v != ancestor && v != null) {
            if (v != descendant || includeRootScroll) {
                pt[0] -= v.getScrollX();
                pt[1] -= v.getScrollY();
            }
            Matrix matrix = v.getMatrix();
            matrix.mapPoints(pt);
            pt[0] += v.getLeft();
            pt[1] += v.getTop();
            scale *= v.getScaleX();
            v = (View) v.getParent();
        }
        coord[0] = Math.round(pt[0]);
        coord[1] = Math.round(pt[1]);
        return scale;
    }

    /** Writes where view's top left corner lies in parent, which holds it at any depth. */
    public static void getLocationInParent(View view, View parent, int[] location) {
        location[0] = 0;
        location[1] = 0;
        getDescendantScale(view, parent, location, false);
    }
}
