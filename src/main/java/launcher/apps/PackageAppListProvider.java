/*
 * Fallback provider that queries PackageManager for MAIN/LAUNCHER activities and wraps each result
 * in ResolveAppInfo; the user handle is ignored. Its fields are filled by
 * AppListProvider.getInstance rather than a constructor.
 */
package launcher.apps;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

public final class PackageAppListProvider extends AppListProvider
{
    public PackageManager packageManager;
    public Context context;
    public ArrayList cachedList;

    @Override
    public final List getAppList(String s, UserHandleWrapper userhandlewrapper)
    {
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        // A null package clears the restriction, so s == null lists the launcher activities of
        // every package.
        intent.setPackage(s);
        List<ResolveInfo> resolveList = packageManager.queryIntentActivities(intent, 0);
        ArrayList list = new ArrayList(resolveList.size());
        for(ResolveInfo info : resolveList)
            list.add(new ResolveAppInfo(info, context));
        return list;
    }

    /**
     * Copies under this object's lock, so callers get a snapshot they can change.
     */
    public final synchronized ArrayList getCachedList()
    {
        return new ArrayList(cachedList);
    }
}
