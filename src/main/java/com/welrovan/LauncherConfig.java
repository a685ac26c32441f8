package com.welrovan;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.t.launcher.cool.R;

/**
 * The launcher's configuration of this build, and the helpers that make icons the size the
 * launcher draws them.
 */
public final class LauncherConfig {

    public static final boolean atLeastLollipop = Build.VERSION.SDK_INT >= 21;
    public static final boolean ATLEAST_JB_MR1 = Build.VERSION.SDK_INT >= 17;
    public static final boolean atLeastO = Build.VERSION.SDK_INT >= 26;
    public static final boolean atLeastP = Build.VERSION.SDK_INT >= 28;
    public static final boolean atLeastQ = Build.VERSION.SDK_INT >= 29;
    public static final boolean atLeastR = Build.VERSION.SDK_INT >= 30;
    public static final boolean atLeastT = Build.VERSION.SDK_INT >= 33;
    public static final boolean atLeastU = Build.VERSION.SDK_INT >= 34;
    public static final boolean canBuildLayer = Build.VERSION.SDK_INT >= 21;
    public static final boolean hasSystemWallpaperColors = Build.VERSION.SDK_INT >= 27;
    public static final boolean notificationSupported = Build.VERSION.SDK_INT >= 18;
    public static final boolean notificationAccessSupported = Build.VERSION.SDK_INT >= 22;
    public static final boolean requiresPermissionCheck = Build.VERSION.SDK_INT >= 23;
    public static final boolean useSurface = Build.VERSION.SDK_INT >= 30;
    /** Package broadcasts carry the REPLACING extra (always, since API 3). */
    public static final boolean featureFlag = true;
    public static final boolean useIdleHandler = true;

    /** The default workspace of this build: plain desktop pages with the dock, no presets. */
    public static boolean darkTheme, extraDockSlot, hideAppsDrawer, presetLayout, themeShortcuts,
            freeStyleLayout, freeStyleConfig;

    /** What this build's desktop offers. */
    public static boolean themeEnabled = true, colorfulWidgetEnabled = true,
            allowEditWidgetShortcut = true, labelHighlightEnabled = true, drawerIconBgEnabled = true,
            isFolderBgEnabled = true, folderStrokeEnabled = true, showGridInLauncher = true,
            showCleanToast = true, outlineEnabled = true, useThemedIcons = true,
            supportsRtl = true, immersiveStatusBar = true, useThemeStatusBar = true;

    public static boolean isSimpleMode, isIosStyle, configFlag, blockBluetoothToggle,
            hideWorkspaceBehindLibrary, showCloseAdPrime, isPremium, hasCustomIcons,
            isTranslucentStatusBar, useGradientIcons, useAltPalette, useWarmPalette;

    /** Which extra clock themes the clock widgets offer. */
    public static boolean useSecondClockTheme, useThirdClockTheme, useFifthClockTheme,
            useSixthClockTheme, useEighthClockTheme;

    /** Icon effects: the theme's icons are redrawn on every load or only when they change. */
    public static boolean androidLStyle, iconEffectStyle, alwaysIconUpdate, forceIconUpdate;

    /** Which built-in theme draws the icons. */
    public static boolean isRsTheme, isAndroidS10, isAndroidS8, isRoundTheme, isMiTheme, isRTheme,
            isTTheme, isRoundCalendarTheme;

    public static boolean sKeepLayerType, sExtraPreviewPadding;

    public static boolean isRtl;

    /** The size icons are drawn at, in pixels, and the scale the settings give them. */
    public static int iconSize = -1, iconHeight = -1;
    public static int iconBitmapWidth = -1, iconBitmapHeight = -1;
    public static float iconScale = 1.0f;

    public static int folderExpandExtraHeight, folderExpandWindowHeight;

    public static final Canvas sharedCanvas = new Canvas();

    /** The base the round theme cuts icons to, loaded and brought to the icon size once. */
    public static BitmapDrawable miBaseDrawable;

    private static final SparseArray<Drawable> drawableCache = new SparseArray<>();

    private static void initStatics(Context context) {
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        iconScale = prefs.getFloat("pref_desktop_icon_scale", 1.0f);
        iconSize = iconHeight = (int) (res.getInteger(R.integer.config_icon_size) * dm.density * iconScale);
        iconBitmapWidth = iconBitmapHeight = (int) (res.getInteger(R.integer.config_icon_size) * dm.density);
        isRtl = isRtl(res);
        folderExpandExtraHeight = dpToPx(24, dm);
    }

    private static void ensureStatics(Context context) {
        if (iconBitmapWidth <= 0) {
            initStatics(context);
        }
    }

    public static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** A label without the spaces around it; null stays null. */
    public static String trim(CharSequence s) {
        return s == null ? null : s.toString().trim();
    }

    public static String sanitizeLabel(CharSequence s) {
        return s == null ? "" : s.toString().trim().replace('\u00a0', ' ');
    }

    /** The icon as a bitmap of the launcher's icon size, keeping its aspect ratio. */
    public static Bitmap createIconBitmap(Drawable icon, Context context) {
        ensureStatics(context);
        synchronized (sharedCanvas) {
            int width = iconBitmapWidth;
            int height = iconBitmapHeight;
            int sourceWidth = icon.getIntrinsicWidth();
            int sourceHeight = icon.getIntrinsicHeight();
            if (sourceWidth > 0 && sourceHeight > 0) {
                float ratio = (float) sourceWidth / sourceHeight;
                if (sourceWidth > sourceHeight) {
                    height = (int) (width / ratio);
                } else if (sourceHeight > sourceWidth) {
                    width = (int) (height * ratio);
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(iconBitmapWidth, iconBitmapHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = sharedCanvas;
            canvas.setBitmap(bitmap);
            int left = (iconBitmapWidth - width) / 2;
            int top = (iconBitmapHeight - height) / 2;
            Rect old = new Rect(icon.getBounds());
            icon.setBounds(left, top, left + width, top + height);
            icon.draw(canvas);
            icon.setBounds(old);
            canvas.setBitmap(null);
            return bitmap;
        }
    }

    public static Bitmap wrapIcon(Drawable icon, Context context) {
        return createIconBitmap(icon, context);
    }

    public static Bitmap toBitmap(Drawable drawable, Context context) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null) {
                return bitmap;
            }
        }
        return createIconBitmap(drawable, context);
    }

    /** A bitmap of any size brought to the launcher's icon size; null stays null. */
    public static Bitmap resizeIconBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ensureStatics(context);
        if (bitmap.getWidth() == iconBitmapWidth && bitmap.getHeight() == iconBitmapHeight) {
            return bitmap;
        }
        return createIconBitmap(new BitmapDrawable(context.getResources(), bitmap), context);
    }

    /** The icon with a colour laid over it; -1 keeps it as it is. */
    public static Bitmap decorateIconBitmap(int color, Context context, Bitmap bitmap) {
        Bitmap icon = resizeIconBitmap(context, bitmap);
        return color == -1 ? icon : tintBitmap(color, context, icon);
    }

    public static Bitmap tintBitmap(int color, Context context, Bitmap bitmap) {
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(out).drawBitmap(bitmap, 0, 0, paint);
        return out;
    }

    /**
     * Measures an icon's outline along its middle row, middle column and diagonal: [0] 1 when it
     * is a filled square, else -1; [1] the scale that makes its opaque part fill the icon; [2] 1
     * when it is round, else -1; [3] the colour of its four corners when they match, else -1.
     */
    public static float[] computeIconStats(Bitmap source) {
        float[] stats = new float[4];
        int width = source.getWidth();
        int height = source.getHeight();
        int rows = 0, columns = 0, topGap = 0, cornerColor = -1;
        double diagonalGap = 0;
        boolean topFound = false, diagonalFound = false;
        int half = width / 2;
        for (int i = 0; i < width && i < height; i++) {
            int row = source.getPixel(i, height / 2);
            if (Color.alpha(row) >= 200) {
                rows++;
            }
            int column = source.getPixel(half, i);
            if (Color.alpha(column) >= 200) {
                columns++;
            }
            if (i < half) {
                if (!topFound && Color.alpha(column) == 0) {
                    topGap++;
                } else {
                    topFound = true;
                }
                if (!diagonalFound && Color.alpha(source.getPixel(i, i)) == 0) {
                    diagonalGap = i / Math.cos(Math.PI / 4);
                } else if (!diagonalFound) {
                    diagonalFound = true;
                    int near = i + 4, farX = width - i - 4, farY = height - i - 4;
                    if (farX >= 0 && farY >= 0 && near < width && near < height) {
                        int[] c = {source.getPixel(near, near), source.getPixel(farX, near),
                                source.getPixel(near, farY), source.getPixel(farX, farY)};
                        if (spread(c, 16) <= 5 && spread(c, 8) <= 5 && spread(c, 0) <= 5) {
                            cornerColor = c[0];
                        }
                    }
                }
            }
        }
        double straightInset = width / 2.0 - topGap;
        double diagonalInset = width / Math.cos(Math.PI / 4) / 2.0 - diagonalGap;
        stats[2] = Math.abs((int) straightInset - (int) diagonalInset) < 4 ? 1f : -1f;
        float rowShare = rows * 1f / width;
        float columnShare = columns * 1f / height;
        stats[0] = Math.abs(rowShare - columnShare) < 0.01f && Math.min(rowShare, columnShare) > 0.45f
                && diagonalInset / straightInset > 1.2 ? 1f : -1f;
        float fill = 1.05f / Math.max(Math.min(rows, columns) * 1f / height, 0.01f);
        stats[1] = stats[2] == 1f ? fill * 1.3f : fill;
        stats[3] = cornerColor;
        return stats;
    }

    private static int spread(int[] colors, int shift) {
        int max = 0, min = 255;
        for (int c : colors) {
            int v = (c >> shift) & 0xFF;
            max = Math.max(max, v);
            min = Math.min(min, v);
        }
        return max - min;
    }

    /**
     * The icon on a rounded plate of the colour (-1 is white), as the S8 themes show every app:
     * an icon that fills its square already is only cut to the plate.
     */
    public static Bitmap applyTint(int color, Context context, Bitmap icon) {
        return onPlate(context, icon, color, 0.25f);
    }

    /** The icon on a white round plate, as the round (N) theme shows every app. */
    public static Bitmap applyMiTheme(Context context, Bitmap icon) {
        return onPlate(context, icon, Color.WHITE, 0.5f);
    }

    /** The icon cut to a rounded square, as the L theme shows it. */
    public static Bitmap applyRoundedMask(Context context, Bitmap icon) {
        Bitmap sized = resizeIconBitmap(context, icon);
        int w = sized.getWidth(), h = sized.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float radius = Math.min(w, h) * 0.2f;
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        paint.setXfermode(new android.graphics.PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(sized, 0, 0, paint);
        return out;
    }

    /** cornerShare: the corner radius as a share of the icon size (0.5 is a circle). */
    private static Bitmap onPlate(Context context, Bitmap icon, int color, float cornerShare) {
        Bitmap sized = resizeIconBitmap(context, icon);
        int w = sized.getWidth(), h = sized.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        RectF plate = new RectF(0, 0, w, h);
        float radius = Math.min(w, h) * cornerShare;
        paint.setColor(color);
        canvas.drawRoundRect(plate, radius, radius, paint);
        paint.setXfermode(new android.graphics.PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        float scale = computeIconStats(sized)[0] == 1f ? 1f : 0.7f;
        canvas.save();
        canvas.scale(scale, scale, w / 2f, h / 2f);
        canvas.drawBitmap(sized, 0, 0, paint);
        canvas.restore();
        return out;
    }

    public static byte[] flattenBitmap(Bitmap bitmap) {
        return IconUtils.toBytes(bitmap);
    }

    public static byte[] encodeBlob(Bitmap bitmap) {
        return IconUtils.toBytes(bitmap);
    }

    /**
     * The drawable an icon is shown with in a place: 1 desktop, 2 folder, 3 dock, 4 wide desktop
     * cell, 5 drawer.
     */
    public static FastBitmapDrawable createIconDrawable(int place, Context context, Bitmap bitmap) {
        ensureStatics(context);
        FastBitmapDrawable drawable = new FastBitmapDrawable(bitmap);
        drawable.setFilterBitmap(true);
        int size = (int) (iconSize * getIconScale(place, context));
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }

    private static float getIconScale(int place, Context context) {
        SharedPreferences prefs = getPrefs(context);
        switch (place) {
            case 2:
                return prefs.getFloat("pref_folder_icon_scale", 1.0f) / Math.max(iconScale, 0.01f);
            case 5:
                return prefs.getFloat("pref_drawer_icon_scale", 1.0f) / Math.max(iconScale, 0.01f);
            default:
                return 1.0f;
        }
    }

    /** The size of an icon in a place, as a share of the icon size (BubbleTextView's callers scale iconSize by it). */
    public static float getIconInset(int place, Context context) {
        return getIconScale(place, context);
    }

    /** The height of the status bar over the launcher window, 0 before the window has insets. */
    public static int getTopInset(Launcher launcher) {
        android.view.WindowInsets insets = launcher.getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? 0 : insets.getSystemWindowInsetTop();
    }

    /** Keeps the drawable drawn for a place, so the next icon of that place can reuse it. */
    public static void cacheDrawable(Context context, int place, Drawable drawable) {
        synchronized (drawableCache) {
            drawableCache.put(place, drawable);
        }
    }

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

    public static int pxFromDp(float dp, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    public static boolean isRtl(Resources res) {
        return res.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isRtlLayout(Resources res) {
        return isRtl(res);
    }

    /** The dock runs down the side in landscape on phones. */
    public static boolean isVerticalBarLayout(Context context) {
        Configuration config = context.getResources().getConfiguration();
        return config.orientation == Configuration.ORIENTATION_LANDSCAPE
                && config.smallestScreenWidthDp < 600;
    }

    public static int getStatusBarHeight(Context context) {
        return getDimen(context.getResources(), "status_bar_height");
    }

    public static boolean hasNavigationBar(Resources res) {
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    public static int getNavigationBarHeight(Resources res) {
        return getDimen(res, "navigation_bar_height");
    }

    public static int getNavBarHeight(Resources res) {
        return hasNavigationBar(res) ? getNavigationBarHeight(res) : 0;
    }

    private static int getDimen(Resources res, String name) {
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** The real size of the default display, bars included. */
    public static void getScreenSize(Context context, Point size) {
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
    }

    /** Maps coord from descendant into ancestor's coordinates and returns the scale between them. */
    public static float getLocationInAncestor(View descendant, View ancestor, int[] coord,
            boolean includeRootScroll) {
        return FeatureFlags.getDescendantScale(descendant, ancestor, coord, includeRootScroll);
    }

    /** Starts an activity; false when nothing can handle the intent. */
    public static boolean tryStartActivity(Context context, Intent intent) {
        try {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    public static boolean tryLaunch(Context context, Intent intent) {
        return tryStartActivity(context, intent);
    }

    /** Opens the intent unless no app takes it; false tells the caller to open its own way. */
    public static boolean interceptIntent(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        if (intent.resolveActivity(pm) == null) {
            return false;
        }
        return tryStartActivity(context, intent);
    }

    public static void startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(activity, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}
