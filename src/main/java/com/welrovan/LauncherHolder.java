package com.welrovan;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.click.TaggedHolder;
import app.launcher.util.LongSparseMap;
import app.service.PrefsStore;
import compat.AppEntry;
import compat.AppsProvider;
import launcher.apps.UserHandleWrapper;

/**
 * The model's work after a package change, run on the loader thread. op 1 adds the packages' apps
 * to the all-apps list, 2 reads them again (taken off, then added), 3 removes them and 4 takes off
 * the apps of packages that became unavailable; an added or removed package's words enter or leave
 * the search index; a removed package's home items leave the database. The launcher then binds
 * what was added and removed (ActionRunnable kind 1 on the main queue), if it is still the
 * model's launcher.
 */
public final class LauncherHolder implements Runnable {
    public final LauncherModel model;
    public final int op;
    public final String[] packages;
    public final UserHandleWrapper user;

    public LauncherHolder(LauncherModel model, int op, String[] packages, UserHandleWrapper user) {
        this.model = model;
        this.op = op;
        this.packages = packages;
        this.user = user;
    }

    @Override
    public void run() {
        if (packages == null) {
            return;
        }
        Context context = model.appState.context;
        PrefsStore apps = model.loaderInfo;
        ArrayList data = (ArrayList) apps.data;
        ArrayList removed = new ArrayList();
        for (String packageName : packages) {
            if (op != 1) {
                for (int i = data.size() - 1; i >= 0; i--) {
                    AppInfo app = (AppInfo) data.get(i);
                    if (app.componentName != null && packageName.equals(app.componentName.getPackageName())
                            && user.equals(app.user)) {
                        removed.add(data.remove(i));
                    }
                }
            }
            if (op == 1 || op == 3) {
                // The app search finds an added app by its name's (pinyin) words, and no longer a removed one.
                LauncherModel.updatePackageSearchIndex(context, packageName, op == 1);
            }
            if (op == 1 || op == 2) {
                List<AppEntry> entries = AppsProvider.getInstance(context).getActivityList(packageName, user);
                if (entries != null) {
                    for (AppEntry entry : entries) {
                        apps.addItem(new AppInfo(context, entry, user, model.appState.iconCache));
                    }
                }
            }
        }
        if (op == 3) {
            // The shortcuts and widgets of the removed packages (TaggedHolder as the package filter).
            TaggedHolder filter = new TaggedHolder(0, new HashSet<>(Arrays.asList(packages)), new HashSet<>());
            for (Object item : LauncherModel.collectMatchingItems((LongSparseMap) model.dataCache.itemsIdMap, filter)) {
                LauncherModel.deleteItemFromDb(context, (ItemInfo2) item);
                removed.add(item);
            }
        }
        ArrayList added = (ArrayList) apps.added;
        apps.added = new ArrayList<>();
        LauncherItemRef callbacks = model.callbacksRef != null ? model.callbacksRef.get() : null;
        if (callbacks == null) {
            return;
        }
        model.mainQueue.enqueue(new ActionRunnable(this, callbacks, added, removed, false), 0);
    }
}
