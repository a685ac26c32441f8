/*
 * Adapts a LauncherActivityInfo to LaunchableAppInfo by delegating each call to it. loadIcon
 * ignores its activity argument and returns the platform's badged icon. loadIconForDensity badges
 * only icons of activities that belong to another user.
 */
package launcher.apps;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.graphics.drawable.Drawable;

import com.welrovan.theme.store.ThemePreviewActivity;

public final class LauncherAppInfo extends LaunchableAppInfo
{
    public final LauncherActivityInfo activityInfo;

    public LauncherAppInfo(LauncherActivityInfo launcheractivityinfo)
    {
        activityInfo = launcheractivityinfo;
    }

    @Override
    public final Drawable loadIcon(ThemePreviewActivity themepreviewactivity, int i)
    {
        return activityInfo.getBadgedIcon(i);
    }

    @Override
    public final ComponentName getComponent()
    {
        return activityInfo.getComponentName();
    }

    @Override
    public final Drawable loadIconForDensity(int i, Context context)
    {
        LauncherActivityInfo launcheractivityinfo = activityInfo;
        UserHandleWrapper userhandlewrapper = UserHandleWrapper.of(launcheractivityinfo.getUser());
        Drawable drawable = launcheractivityinfo.getIcon(i);
        // UserHandleWrapper.of maps a null user to the current one, so such activities get the
        // plain icon. Activities of any other profile are badged through PackageManager.
        if (UserHandleWrapper.current().equals(userhandlewrapper))
        {
            return drawable;
        }
        else
        {
            return context.getPackageManager().getUserBadgedIcon(drawable, userhandlewrapper.userHandle);
        }
    }

    @Override
    public final CharSequence getLabel()
    {
        return activityInfo.getLabel();
    }
}
