package util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Sizes, bitmaps, window bars and the Android versions the code branches on.
 */
public final class DimenUtils {

    public static final boolean transparentBarsEnabled = Build.VERSION.SDK_INT >= 19;
    public static final boolean useRealMetrics = Build.VERSION.SDK_INT >= 17;
    /** Whether the wallpaper can be blurred with RenderScript (ScriptIntrinsicBlur). */
    public static final boolean supportsBlur = Build.VERSION.SDK_INT >= 17;
    public static final boolean ATLEAST_LOLLIPOP = Build.VERSION.SDK_INT >= 21;
    public static final boolean canTintSystemBars = ATLEAST_LOLLIPOP;
    public static final boolean themeOverride = ATLEAST_LOLLIPOP;
    public static final boolean supportsLauncherApps = ATLEAST_LOLLIPOP;
    public static final boolean supportsProfileApps = ATLEAST_LOLLIPOP;
    public static final boolean featureFlag = Build.VERSION.SDK_INT >= 24;
    public static final boolean finishOnBack = Build.VERSION.SDK_INT >= 24;
    /** Adaptive icons. */
    public static final boolean enabled = Build.VERSION.SDK_INT >= 26;
    /** Pinning widgets and shortcuts from the app. */
    public static final boolean supportsPin = Build.VERSION.SDK_INT >= 26;
    /** The wallpaper image can't be read without a media permission. */
    public static final boolean isLargeScreen = Build.VERSION.SDK_INT >= 33;
    /** Content queries that take their selection in a Bundle. */
    public static final boolean useQueryArgs = Build.VERSION.SDK_INT >= 26;
    /** The system photo picker, which can also pick several images. */
    public static final boolean supportsPhotoPicker = Build.VERSION.SDK_INT >= 33;
    /** Process.myUserHandle. */
    public static final boolean supportsUserHandle = Build.VERSION.SDK_INT >= 17;
    /** Dangerous permissions are asked for at run time. */
    public static final boolean requestCalendarPermission = Build.VERSION.SDK_INT >= 23;
    /** Set once the user has switched the rounded corners' second toggle themselves. */
    public static boolean userToggled;

    /** Lets a full-screen page draw behind the status and navigation bars, which turn transparent. */
    public static void prepareWindow(android.view.Window window) {
        window.getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    /** Makes the bars of a prepared window transparent. */
    public static void decorateWindow(android.view.Window window) {
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        window.setNavigationBarColor(android.graphics.Color.TRANSPARENT);
    }

    public static int dpToPx(float dp, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    public static int dp2px(float dp, DisplayMetrics metrics) {
        return dpToPx(dp, metrics);
    }

    /** Draws a drawable into a new bitmap of its intrinsic size (the icon size when it has none). */
    public static Bitmap drawableToBitmap(Drawable drawable, Context context) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int fallback = dpToPx(48, context.getResources().getDisplayMetrics());
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : fallback;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : fallback;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap toBitmap(Drawable drawable, Context context) {
        return drawableToBitmap(drawable, context);
    }

    public static Bitmap copyBitmap(Bitmap bitmap) {
        return bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    public static void startActivity(Context context, Intent intent) {
        startActivitySafely(context, intent);
    }

    /** Starts the activity; false when none can handle the intent. */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    /** Lays the content out behind a transparent status bar. */
    public static void setStatusBarTransparent(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        addSystemUiFlags(window, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** Lays the content out behind a transparent navigation bar. */
    public static void setNavBarTransparent(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.TRANSPARENT);
        addSystemUiFlags(window, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void setFullScreenLayout(Window window) {
        addSystemUiFlags(window, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    private static void addSystemUiFlags(Window window, int flags) {
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | flags);
    }

    public static void setStatusBarTranslucent(Window window) {
        setStatusBarTransparent(window);
    }

    public static void setNavBarTranslucent(Window window) {
        setNavBarTransparent(window);
    }

    public static void applyImmersiveStatusBar(Window window) {
        setStatusBarTransparent(window);
    }

    public static void applyImmersiveNavigationBar(Window window) {
        setNavBarTransparent(window);
    }

    public static void setupStatusBar(Window window) {
        setStatusBarTransparent(window);
    }

    public static void setupNavigationBar(Window window) {
        setNavBarTransparent(window);
    }

    public static void setupWindow(Window window) {
        setStatusBarTransparent(window);
    }

    public static void setupSystemBars(Window window) {
        setNavBarTransparent(window);
    }

    public static void styleWindow(Window window) {
        setStatusBarTransparent(window);
    }

    public static void styleWindowBars(Window window) {
        setNavBarTransparent(window);
    }
}
