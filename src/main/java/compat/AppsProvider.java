package compat;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;

import java.util.ArrayList;
import java.util.List;

import launcher.apps.UserHandleWrapper;

/** The launchable activities of installed apps, through the LauncherApps service. */
public final class AppsProvider {

    private static final Object lock = new Object();
    private static AppsProvider instance;
    private static ProfileManager profileManager;

    public final LauncherApps launcherApps;

    private AppsProvider(Context context) {
        launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
    }

    public static AppsProvider getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new AppsProvider(context.getApplicationContext());
            }
            return instance;
        }
    }

    /** Makes the shared instance ahead of its first use. */
    public static void initialize(Context context) {
        getInstance(context);
    }

    /** Drops the shared instances, so the next use reads the services again. */
    public static void reset(Context context) {
        synchronized (lock) {
            instance = null;
            profileManager = null;
        }
    }

    public static ProfileManager getProfileManager(Context context) {
        synchronized (lock) {
            if (profileManager == null) {
                profileManager = new ProfileManager(context.getApplicationContext());
            }
            return profileManager;
        }
    }

    /** The activities of a package, or of every package when packageName is null. */
    public List<AppEntry> getActivityList(String packageName, UserHandleWrapper user) {
        List<LauncherActivityInfo> list = launcherApps.getActivityList(packageName, user.userHandle);
        ArrayList<AppEntry> entries = new ArrayList<>(list.size());
        for (LauncherActivityInfo info : list) {
            entries.add(new AppEntry(info));
        }
        return entries;
    }

    public List<AppEntry> getEntries(String packageName, UserHandleWrapper user) {
        return getActivityList(packageName, user);
    }

    /** The activity an intent starts for a user, or null when there is none. */
    public AppEntry resolveActivity(Intent intent, UserHandleWrapper user) {
        LauncherActivityInfo info = launcherApps.resolveActivity(intent, user.userHandle);
        return info == null ? null : new AppEntry(info);
    }
}
