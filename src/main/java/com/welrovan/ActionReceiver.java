/*
 * Receives broadcasts and handles them in one of four ways, fixed at construction by an integer
 * kind. Kind 0 hands the context and intent to a background task. Kind 1 filters open-id change
 * broadcasts by target package and clears the timestamp of the matching device id record. Kind 2
 * forwards date broadcasts to registered date listeners, and any other kind may start a background
 * load and posts a task for each live observer. The registries are shared static collections of
 * weak references, walked under their own lock, and listener work is posted to the registry
 * handler rather than run inside onReceive.
 */
package com.welrovan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import deviceid.DeviceIds;
import deviceid.IdRecord;
import app.tasks.TaskRunnable;
import tasks.BackgroundExecutor;
import sysevents.ContextTask;
import sysevents.DateListener;
import sysevents.DateNotifier;
import sysevents.DimenUtils;
import sysevents.ObserverItem;
import sysevents.ObserverRegistry;
import sysevents.ReceiverRegistry;
import app.sidebar2.BackgroundTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;

public final class ActionReceiver extends BroadcastReceiver {

    /**
     * Selects the branch in onReceive: 0, 1 and 2 have their own paths, and every other value
     * takes the default path.
     */
    public final int kind;

    public ActionReceiver(int mode) {
        this.kind = mode;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0: {
                BackgroundExecutor.execute(new TaskRunnable(16, context, intent));
                return;
            }
            case 1:
                // A null context or intent makes the broadcast a no-op.
                if (context != null && intent != null) {
                    // A missing extra reads as 0, which means the broadcast is for every app. Flag
                    // 1 targets one package and flag 2 a list of packages; any other value is
                    // ignored. For example, flag 2 with a list that lacks this package returns
                    // before any record is touched.
                    int notifyFlag = intent.getIntExtra("openIdNotifyFlag", 0);
                    "shouldUpdateId, notifyFlag : ".concat(String.valueOf(notifyFlag));
                    if (notifyFlag == 1) {
                        String pkg = intent.getStringExtra("openIdPackage");
                        if (!TextUtils.equals(pkg, context.getPackageName())) {
                            return;
                        }
                    } else if (notifyFlag == 2) {
                        ArrayList<String> packages = intent.getStringArrayListExtra("openIdPackageList");
                        // A null package list counts as not addressed to this app.
                        if (packages == null || !packages.contains(context.getPackageName())) {
                            return;
                        }
                    } else if (notifyFlag != 0) {
                        return;
                    }

                    // An unknown or missing type leaves record null, so nothing is reset.
                    String idType = intent.getStringExtra("openIdType");
                    DeviceIds ids = DeviceIds.getInstance();
                    IdRecord record = null;
                    if ("oaid".equals(idType)) {
                        record = ids.oaid;
                    } else if ("vaid".equals(idType)) {
                        record = ids.vaid;
                    } else if ("aaid".equals(idType)) {
                        record = ids.aaid;
                    } else if ("udid".equals(idType)) {
                        record = ids.udid;
                    }

                    // Resetting the timestamp forces the id to be fetched again.
                    if (record != null) {
                        record.lastUpdate = 0L;
                    }
                    return;
                }
                return;
            case 2:
                this.dispatchDateChanged(context, intent);
                break;
            default:
                // The load task is started again on every such broadcast until DimenUtils.loaded
                // becomes true.
                if (!DimenUtils.loaded) {
                    ContextTask task = new ContextTask(context, 1);
                    BackgroundExecutor.execute(task);
                }

                HashSet observers = ObserverRegistry.observers;
                // Locks the shared set so that code changing it under the same lock cannot change
                // it during iteration.
                synchronized (observers) {
                    for (Object item : observers) {
                        WeakReference ref = (WeakReference) item;
                        // A cleared reference is skipped, but its entry stays in the set.
                        ObserverItem observer = (ObserverItem) ref.get();
                        if (observer != null) {
                            observer.toString();
                            intent.getAction();
                            Handler handler = ObserverRegistry.handler;
                            BackgroundTask task = new BackgroundTask(observer, 3);
                            // The observer's work runs later on the registry handler's thread, not
                            // inside onReceive.
                            handler.post(task);
                        }
                    }
                }
        }
    }

    /**
     * The action is read once before the loop. DATE_CHANGED posts a DateNotifier in mode 0 to each
     * live listener, and any other action posts one in mode 1.
     */
    private final void dispatchDateChanged(Context context, Intent intent) {
        String action = intent.getAction();
        ArrayList listeners = ReceiverRegistry.listeners;
        synchronized (listeners) {
            for (Object item : listeners) {
                WeakReference ref = (WeakReference) item;
                DateListener listener = (DateListener) ref.get();
                if (listener != null) {
                    listener.toString();
                    intent.getAction();
                    Handler handler;
                    DateNotifier notifier;
                    if (TextUtils.equals(action, "android.intent.action.DATE_CHANGED")) {
                        handler = ReceiverRegistry.handler;
                        notifier = new DateNotifier(listener, 0);
                        handler.post(notifier);
                    } else {
                        handler = ReceiverRegistry.handler;
                        notifier = new DateNotifier(listener, 1);
                        handler.post(notifier);
                    }
                }
            }
        }
    }
}
