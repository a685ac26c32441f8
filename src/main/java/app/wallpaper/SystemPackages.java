/*
 * Builds the list of packages treated as overlayable. It holds three fixed platform package names,
 * one read from a string resource and the calling app's own package, cached in
 * SystemIcons.overlayablePackages.
 */
package app.wallpaper;

import android.content.Context;

import com.welrovan.cool.R;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class SystemPackages {

    public static final int defaultFlags;

    static {
        defaultFlags = 0;
        // Touches SystemIcons so that it is initialized together with this class.
        String[] iconNames = SystemIcons.iconNames;
    }

    // Filled once, on first use.
    public static String[] getOverlayablePackages(Context context) {
        ArrayList arrayList = SystemIcons.overlayablePackages;
        // The context matters only on the first call; later calls skip the fill and return the
        // same entries.
        if (arrayList.isEmpty()) {
            arrayList.addAll(Arrays.asList("android", "com.android.settings", "com.android.systemui"));
            arrayList.add(context.getString(R.string.launcher_overlayable_package));
            arrayList.add(context.getPackageName());
        }
        // Each call returns a new array, so callers can't change the cached list through it.
        return (String[]) arrayList.toArray(new String[0]);
    }
}
