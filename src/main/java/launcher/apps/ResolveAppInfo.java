package launcher.apps;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.welrovan.theme.store.ThemePreviewActivity;

/**
 * Adapts a PackageManager ResolveInfo to LaunchableAppInfo. The component is built once from the
 * activity's package and class name. The label is loaded on each call, and icons go through a
 * fallback chain.
 */
public final class ResolveAppInfo extends LaunchableAppInfo
{
    public final ActivityInfo activityInfo;
    public final ComponentName component;
    public final ResolveInfo resolveInfo;
    public final PackageManager packageManager;

    public ResolveAppInfo(ResolveInfo resolveinfo, Context context)
    {
        resolveInfo = resolveinfo;
        activityInfo = resolveinfo.activityInfo;
        component = new ComponentName(activityInfo.packageName, activityInfo.name);
        packageManager = context.getPackageManager();
    }

    @Override
    public final Drawable loadIcon(ThemePreviewActivity themepreviewactivity, int i)
    {
        // The activity is used only as the Context.
        return loadIconForDensity(i, themepreviewactivity);
    }

    @Override
    public final ComponentName getComponent()
    {
        return component;
    }

    /**
     * Tries three sources in order. First it uses the app's own resource at density i, but only
     * when i and the icon resource id are both nonzero, and lookup failures are swallowed. Next it
     * calls ResolveInfo.loadIcon, and last the system default app icon. For example, i = 0 goes
     * straight to loadIcon.
     */
    @Override
    public final Drawable loadIconForDensity(int i, Context context)
    {
        ResolveInfo resolveinfo = resolveInfo;
        int j = resolveInfo.getIconResource();
        PackageManager packagemanager = packageManager;
        Drawable drawable = null;
label0:
        {
            if (i != 0)
            {
                if (j == 0)
                {
                    break label0;
                }
                try
                {
                    drawable = packagemanager.getResourcesForApplication(activityInfo.applicationInfo).getDrawableForDensity(j, i);
                }
                catch (android.content.pm.PackageManager.NameNotFoundException namenotfoundexception) { }
                catch (android.content.res.Resources.NotFoundException notfoundexception) { }
            }
            else
            {
                drawable = null;
            }
        }
        if (drawable == null)
        {
            drawable = resolveinfo.loadIcon(packagemanager);
        }
        if (drawable == null)
        {
            drawable = Resources.getSystem().getDrawableForDensity(android.R.mipmap.sym_def_app_icon, i);
        }
        return drawable;
    }

    @Override
    public final CharSequence getLabel()
    {
        return resolveInfo.loadLabel(packageManager);
    }
}
