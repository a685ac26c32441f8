/*
 * Watches launcher package events and forwards to a listener only the packages that have a service
 * or activity for one fixed intent action. Each event is tagged with a code: 1 for packages that
 * appear, 2 for packages that change or are replaced, and 3 for packages that go away. A single
 * Intent built in the constructor is reused for every check, and its target package is overwritten
 * before each query.
 */
package com.android.wallpaper.module;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.os.UserHandle;

public final class LauncherPackageCallback extends LauncherApps.Callback {
    public final Context context;
    public final Intent intent;
    public final NumberPickerDialogListener listener;

    public LauncherPackageCallback(Context context, String action, NumberPickerDialogListener listener) {
        // Only the application context is held, not the context the caller passed in.
        this.context = context.getApplicationContext();
        this.intent = new Intent(action);
        this.listener = listener;
    }

    // True when the package has a service or activity handling the action.
    public final boolean handlesIntent(String packageName) {
        Intent intent = this.intent;
        // Setting the package narrows both queries to that package, and the reused intent keeps
        // this package until the next call.
        intent.setPackage(packageName);
        PackageManager packageManager = this.context.getPackageManager();
        return !packageManager.queryIntentServices(intent, 0).isEmpty() || !packageManager.queryIntentActivities(intent, 0).isEmpty();
    }

    @Override
    public final void onPackageAdded(String packageName, UserHandle user) {
        if (this.handlesIntent(packageName)) {
            this.listener.onPackageEvent(1, packageName);
        }

    }

    @Override
    public final void onPackageChanged(String packageName, UserHandle user) {
        if (this.handlesIntent(packageName)) {
            this.listener.onPackageEvent(2, packageName);
        }

    }

    @Override
    public final void onPackageRemoved(String packageName, UserHandle user) {
        // Removals are sent with no handler check, so the listener may hear of packages it was
        // never told about.
        this.listener.onPackageEvent(3, packageName);
    }

    @Override
    public final void onPackagesAvailable(String[] packageNames, UserHandle user, boolean replacing) {
        int count = packageNames.length;

        for(int i = 0; i < count; ++i) {
            String packageName = packageNames[i];
            if (this.handlesIntent(packageName)) {
                int event;
                // A package that is being replaced reports as changed (2), and any other package
                // reports as added (1).
                if (replacing) {
                    event = 2;
                } else {
                    event = 1;
                }

                this.listener.onPackageEvent(event, packageName);
            }
        }

    }

    @Override
    public final void onPackagesSuspended(String[] packageNames, UserHandle user) {
        for(int i = 0; i < packageNames.length; ++i) {
            String packageName = packageNames[i];
            if (this.handlesIntent(packageName)) {
                this.listener.onPackageEvent(3, packageName);
            }
        }

    }

    @Override
    public final void onPackagesUnavailable(String[] packageNames, UserHandle user, boolean replacing) {
        int count = packageNames.length;

        for(int i = 0; i < count; ++i) {
            String packageName = packageNames[i];
            // Packages that are being replaced are not reported as removed, because
            // onPackagesAvailable with replacing set reports them as changed.
            if (!replacing && this.handlesIntent(packageName)) {
                this.listener.onPackageEvent(3, packageName);
            }
        }

    }

    @Override
    public final void onPackagesUnsuspended(String[] packageNames, UserHandle user) {
        for(int i = 0; i < packageNames.length; ++i) {
            String packageName = packageNames[i];
            if (this.handlesIntent(packageName)) {
                this.listener.onPackageEvent(1, packageName);
            }
        }

    }
}
