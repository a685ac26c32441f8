package com.welrovan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

/** Platform checks and switches of the launcher. */
public final class Utilities {

    public static final boolean ATLEAST_LOLLIPOP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    /** Activities draw a translucent status bar with a gradient behind it. */
    public static final boolean GRADIENT_STATUS_BAR = true;

    /** Animations run even in battery saver mode. */
    public static final boolean SKIP_POWER_SAVE_CHECK = false;

    /** The launcher's own widgets offer their themes when they are dropped. */
    public static boolean widgetThemesEnabled = true;

    /** The icon as a bitmap of the launcher's icon size. */
    public static Bitmap createIconBitmap(Context context, Bitmap icon) {
        return LauncherConfig.createIconBitmap(new BitmapDrawable(context.getResources(), icon), context);
    }
}
