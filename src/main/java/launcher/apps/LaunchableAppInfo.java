/*
 * Common view of one launchable activity: its component, label and icons. LauncherAppInfo
 * implements it over LauncherActivityInfo, and ResolveAppInfo over ResolveInfo.
 */
package launcher.apps;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.welrovan.theme.store.ThemePreviewActivity;

public abstract class LaunchableAppInfo
{
    public abstract ComponentName getComponent();
    public abstract Drawable loadIcon(ThemePreviewActivity themepreviewactivity, int i);
    /**
     * In both implementations, i is passed as the icon density.
     */
    public abstract Drawable loadIconForDensity(int i, Context context);
    public abstract CharSequence getLabel();
}
