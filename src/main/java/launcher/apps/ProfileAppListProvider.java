/*
 * Lists activities the same way as LauncherAppsProvider, but through launcherApps2. That field is
 * assigned by AppListProvider.getInstance after construction, so calling getAppList before then
 * throws NullPointerException.
 */
package launcher.apps;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.os.UserHandle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProfileAppListProvider extends LauncherAppsProvider
{
    public LauncherApps launcherApps2;

    public ProfileAppListProvider(Context context)
    {
        super(context);
    }

    @Override
    public final List getAppList(String s, UserHandleWrapper userhandlewrapper)
    {
        UserHandle userhandle = userhandlewrapper.userHandle;
        List<LauncherActivityInfo> activityList = launcherApps2.getActivityList(s, userhandle);
        if(com.bumptech.glide.f.isNullOrEmpty(activityList))
            return Collections.emptyList();
        ArrayList list = new ArrayList(activityList.size());
        for(LauncherActivityInfo info : activityList)
            list.add(new LauncherAppInfo(info));
        return list;
    }
}
