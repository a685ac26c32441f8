package com.welrovan;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.view.View;

import com.welrovan.select.activities.SelectAppsActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.pinyin.ShortcutInfo2;
import app.tasks.SortComparator;

/**
 * Kind 1: loads the apps of the app picker (SelectAppsActivity) when the shared list is still
 * empty. The launcher activities become ShortcutInfo2 entries in ShortcutInfo2.allInfos and the
 * picker's allApps; then the picker marks the apps it was given, sorts them and builds its index,
 * as it does itself for a list that is already loaded. A picker closed meanwhile is left alone.
 */
public final class AppLoadingTask extends AsyncTask<Void, Void, ArrayList<ShortcutInfo2>> {
    public final int kind;
    public WeakReference<SelectAppsActivity> activityRef;

    public AppLoadingTask(int kind) {
        this.kind = kind;
    }

    @Override
    protected ArrayList<ShortcutInfo2> doInBackground(Void... params) {
        SelectAppsActivity activity = activityRef.get();
        ArrayList<ShortcutInfo2> apps = new ArrayList<>();
        if (activity == null) {
            return apps;
        }
        Context context = activity.getApplicationContext();
        PackageManager pm = context.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = pm.queryIntentActivities(main, 0);
        for (ResolveInfo info : infos) {
            ComponentName component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent(component)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            apps.add(new ShortcutInfo2(String.valueOf(info.loadLabel(pm)),
                    LauncherConfig.createIconBitmap(info.loadIcon(pm), context), null, intent, component));
        }
        synchronized (ShortcutInfo2.allInfos) {
            ShortcutInfo2.allInfos.clear();
            ShortcutInfo2.allInfos.addAll(apps);
        }
        return apps;
    }

    @Override
    protected void onPostExecute(ArrayList<ShortcutInfo2> apps) {
        SelectAppsActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        SelectAppsActivity.allApps = apps;
        for (ShortcutInfo2 info : apps) {
            info.pending = activity.selectedPackages.contains(info.componentName);
        }
        Collections.sort(apps, new SortComparator(10));
        activity.progressView.setVisibility(View.GONE);
        activity.setLoaded(true);
        activity.rebuildIndex();
    }
}
