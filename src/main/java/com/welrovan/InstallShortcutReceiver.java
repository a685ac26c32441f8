package com.welrovan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Puts shortcuts on the home screen that other apps ask for (INSTALL_SHORTCUT broadcasts, and pin
 * requests through AddItemActivity). Requests are queued in the preferences first and added by
 * the model (first free cell, new screen when needed) whenever the launcher runs.
 */
public class InstallShortcutReceiver extends BroadcastReceiver {
    public static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
    public static final String APPS_PENDING_INSTALL = "apps_to_install";
    public static final String PREFS = "com.t.launcher.prefs";

    /** Guards the queue in the preferences. */
    public static final Object lock = new Object();
    /** While set (the launcher is not showing its workspace), requests only wait in the queue. */
    public static boolean installQueueDisabled;

    @Override
    public void onReceive(Context context, Intent data) {
        if (!ACTION_INSTALL_SHORTCUT.equals(data.getAction())) {
            return;
        }
        PendingInstallShortcutInfo info = new PendingInstallShortcutInfo(data, context);
        // A request without what to start or what to call it is dropped.
        if (info.launchIntent == null || info.label == null) {
            return;
        }
        queuePendingShortcutInfo(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE), info);
        if (!installQueueDisabled) {
            flushInstallQueue(context);
        }
    }

    public static void queuePendingShortcutInfo(SharedPreferences prefs, PendingInstallShortcutInfo info) {
        String encoded = info.encode();
        if (encoded == null) {
            return;
        }
        synchronized (lock) {
            Set<String> queue = new HashSet<>(prefs.getStringSet(APPS_PENDING_INSTALL, new HashSet<String>()));
            queue.add(encoded);
            prefs.edit().putStringSet(APPS_PENDING_INSTALL, queue).apply();
        }
    }

    public static ArrayList<PendingInstallShortcutInfo> getAndClearInstallQueue(SharedPreferences prefs, Context context) {
        ArrayList<PendingInstallShortcutInfo> infos = new ArrayList<>();
        synchronized (lock) {
            Set<String> queue = prefs.getStringSet(APPS_PENDING_INSTALL, null);
            if (queue == null) {
                return infos;
            }
            for (String encoded : queue) {
                PendingInstallShortcutInfo info = PendingInstallShortcutInfo.decode(encoded, context);
                if (info != null) {
                    infos.add(info);
                }
            }
            prefs.edit().remove(APPS_PENDING_INSTALL).apply();
        }
        return infos;
    }

    /** Hands the queued shortcuts to the model, which places them and binds them to the launcher. */
    public static void flushInstallQueue(Context context) {
        ArrayList<PendingInstallShortcutInfo> infos =
                getAndClearInstallQueue(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE), context);
        if (infos.isEmpty()) {
            return;
        }
        ArrayList items = new ArrayList();
        for (PendingInstallShortcutInfo info : infos) {
            items.add(info.getShortcutInfo());
        }
        LauncherModel model = LauncherAppState.getInstance(context).model;
        Reference callbacksRef = model.callbacksRef;
        LauncherItemRef callbacks = callbacksRef != null ? (LauncherItemRef) callbacksRef.get() : null;
        model.bindItemsChanged(context, items, callbacks, new ArrayList());
    }
}
