package app.blur;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;

import java.util.ArrayList;

import util.DimenUtils;

/**
 * The blurred wallpaper that the blur drawables of the launcher and the sidebar draw from, one per
 * process. app.sidebar2.BackgroundTask kind 17 builds blurredBitmap (from sourceBitmap, the system
 * wallpaper, a saved copy or the bundled default) off the main thread and posts updateRunnable,
 * which tells the listeners.
 */
public final class LauncherState {
    private static LauncherState sInstance;

    public final Context context;
    public final WallpaperManager wallpaperManager;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final DisplayMetrics displayMetrics = new DisplayMetrics();
    /** The blur drawables told when blurredBitmap changes. */
    public final ArrayList listeners = new ArrayList();
    public Runnable updateRunnable;
    /** A wallpaper handed in to be blurred; null means the system wallpaper is read. */
    public Bitmap sourceBitmap;
    public Bitmap blurredBitmap;
    /** The translucent overlay drawn when blurring failed. */
    public Bitmap fallbackBitmap;
    /** Width of the screen-covering bitmap the last blur started from. */
    public int sourceWidth;
    /** How far the blurred wallpaper is shifted to follow the workspace's wallpaper scroll (pixels). */
    public float offsetX;
    /** ScriptIntrinsicBlur's radius; kind 17 clamps it to 3..25. */
    public int blurRadius = 25;
    public final Canvas canvas = new Canvas();
    public final Path path = new Path();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private LauncherState(Context context) {
        this.context = context;
        this.wallpaperManager = WallpaperManager.getInstance(context);
        updateRunnable = new app.sidebar2.TaskRunnable(this, 21);
    }

    /** The one state, made with the first caller's context. */
    public static synchronized LauncherState getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LauncherState(context);
        }
        return sInstance;
    }

    /**
     * Whether a live wallpaper is shown: its picture can't be blurred, so the app library dims
     * instead and the desktop behind it moves with it (LibraryController).
     */
    public boolean isActive() {
        return wallpaperManager.getWallpaperInfo() != null;
    }

    /** A blurred copy of bitmap at blurRadius, or null when RenderScript can't blur here. */
    public Bitmap applyBlur(Bitmap bitmap) {
        if (!DimenUtils.supportsBlur) {
            return null;
        }
        RenderScript rs = null;
        try {
            rs = RenderScript.create(context);
            Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            Allocation in = Allocation.createFromBitmap(rs, out);
            Allocation blurred = Allocation.createTyped(rs, in.getType());
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            script.setRadius(blurRadius);
            script.setInput(in);
            script.forEach(blurred);
            blurred.copyTo(out);
            return out;
        } catch (Throwable t) {
            return null;
        } finally {
            if (rs != null) {
                rs.destroy();
            }
        }
    }
}
