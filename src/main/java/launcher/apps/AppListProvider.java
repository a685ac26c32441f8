/*
 * Lazily creates one process-wide app-list provider, chosen from DimenUtils flags:
 * ProfileAppListProvider first, then LauncherAppsProvider, else PackageAppListProvider. Creation
 * and the read of the instance both happen under lock, so concurrent first calls still produce one
 * instance. Subclasses list launchable activities for a package and user through getAppList.
 */
package launcher.apps;

import android.content.Context;
import android.content.pm.LauncherApps;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.receivers.DispatchReceiver;
import util.DimenUtils;

public abstract class AppListProvider
{
    public static AppListProvider instance;
    public static final Object lock = new Object();

    public static AppListProvider getInstance(AppCompatActivity appcompactactivity)
    {
        AppListProvider applistprovider;
        // Only the first caller's activity matters, and only its application context is used;
        // later calls ignore the argument.
        synchronized(lock)
        {
            if(instance == null)
            {
                AppListProvider created;
                if(DimenUtils.supportsProfileApps)
                {
                    Context context = appcompactactivity.getApplicationContext();
                    ProfileAppListProvider profileProvider = new ProfileAppListProvider(context);
                    created = profileProvider;
                    new HashMap();
                    // ProfileAppListProvider.getAppList reads launcherApps2, so it must be
                    // assigned here before the instance is published.
                    profileProvider.launcherApps2 = (LauncherApps)context.getSystemService("launcherapps");
                } else if(DimenUtils.supportsLauncherApps)
                {
                    Context context = appcompactactivity.getApplicationContext();
                    created = new LauncherAppsProvider(context);
                } else
                {
                    Context context = appcompactactivity.getApplicationContext();
                    PackageAppListProvider packageProvider = new PackageAppListProvider();
                    created = packageProvider;
                    packageProvider.cachedList = new ArrayList();
                    // PackageAppListProvider has no constructor setup, so its fields are filled
                    // here.
                    packageProvider.packageManager = context.getPackageManager();
                    packageProvider.context = context;
                    new DispatchReceiver(created, 11);
                }
                instance = created;
            }
            applistprovider = instance;
        }
        return applistprovider;
    }

    public abstract List getAppList(String s, UserHandleWrapper userhandlewrapper);

    /** The entries told of package changes (DispatchReceiver kinds 11 and 13); none kept here. */
    public ArrayList getCachedList()
    {
        // Returns a new list on each call, so callers may change it freely.
        return new ArrayList();
    }
}
