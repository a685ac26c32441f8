/*
 * Lists an app's launcher activities through the LauncherApps system service and wraps each
 * LauncherActivityInfo in a LauncherAppInfo.
 */
package launcher.apps;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.os.UserHandle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class LauncherAppsProvider extends AppListProvider
{
    public final LauncherApps launcherApps;

    public LauncherAppsProvider(Context context)
    {
        new HashMap();
        launcherApps = (LauncherApps)context.getSystemService("launcherapps");
    }

    @Override
    public List getAppList(String s, UserHandleWrapper userhandlewrapper)
    {
        UserHandle userhandle = userhandlewrapper.userHandle;
        List<LauncherActivityInfo> activityList = launcherApps.getActivityList(s, userhandle);
        // When the list check passes, the result is the immutable Collections.emptyList(), so
        // callers must not add to it. Otherwise the result is a new, modifiable ArrayList.
        if(com.bumptech.glide.f.isNullOrEmpty(activityList))
            return Collections.emptyList();
        ArrayList list = new ArrayList(activityList.size());
        for(LauncherActivityInfo info : activityList)
            list.add(new LauncherAppInfo(info));
        return list;
    }
}
