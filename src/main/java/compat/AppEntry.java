/*
 * Wraps one LauncherActivityInfo and forwards each getter to it, so a caller gets the app's
 * component, user, label, icon, application info and install time from a single entry.
 */
package compat;

import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.graphics.drawable.Drawable;

import launcher.apps.UserHandleWrapper;

/** One launchable activity of an installed app, for one user, as LauncherApps lists it. */
public final class AppEntry {

    public final LauncherActivityInfo info;

    public AppEntry(LauncherActivityInfo info) {
        this.info = info;
    }

    public ComponentName getComponentName() {
        return info.getComponentName();
    }

    /**
     * Returns the same value as getComponentName.
     */
    public ComponentName getComponent() {
        return info.getComponentName();
    }

    /**
     * The platform handle is wrapped through UserHandleWrapper.of.
     */
    public UserHandleWrapper getUser() {
        return UserHandleWrapper.of(info.getUser());
    }

    public CharSequence getLabel() {
        return info.getLabel();
    }

    /**
     * LauncherActivityInfo treats a density of zero as the default density.
     */
    public Drawable loadIcon(int density) {
        return info.getIcon(density);
    }

    public ApplicationInfo getApplicationInfo() {
        return info.getApplicationInfo();
    }

    /**
     * Milliseconds since the epoch, as the package manager reports it.
     */
    public long getFirstInstallTime() {
        return info.getFirstInstallTime();
    }
}
