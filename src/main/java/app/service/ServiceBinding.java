/*
 * A ServiceConnection with two modes chosen by kind. Kind 0 turns the connected binder into an
 * IOpenId, stores it in a PrefsStore's cache, and wakes any thread waiting on that store's lock.
 * Any other kind passes the binder's MemoryTracker to a WeightWatcher and refreshes it. On
 * disconnect, each mode clears the reference it set.
 */
package app.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import openid.IOpenId;
import openid.OpenIdConfig;
import openid.OpenIdProxy;

import com.welrovan.MemoryTracker;
import com.welrovan.TrackerBinder;
import com.welrovan.WeightWatcher;

public final class ServiceBinding implements ServiceConnection {
    public final int kind;
    public final Object target;

    public ServiceBinding(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        switch (this.kind) {
            case 0:
                PrefsStore prefsStore = (PrefsStore) this.target;
                int version = OpenIdConfig.version;
                IOpenId iOpenId = null;
                if (binder != null) {
                    // In the same process this returns the service's own IOpenId object; otherwise
                    // it returns null, and an OpenIdProxy wraps the raw binder so getOuid can
                    // transact on it. A null binder leaves cache null.
                    IInterface localInterface = binder.queryLocalInterface("com.heytap.openid.IOpenID");
                    if (localInterface != null && (localInterface instanceof IOpenId)) {
                        iOpenId = (IOpenId) localInterface;
                    } else {
                        OpenIdProxy openIdProxy = new OpenIdProxy();
                        openIdProxy.remote = binder;
                        iOpenId = openIdProxy;
                    }
                }
                prefsStore.cache = iOpenId;
                // notify needs the lock's monitor, or it throws IllegalMonitorStateException.
                // cache is assigned just before, so a thread woken from wait on the same lock sees
                // the new value.
                synchronized (((PrefsStore) this.target).lock) {
                    ((PrefsStore) this.target).lock.notify();
                }
                return;
            default:
                // Here the binder must be a TrackerBinder, since the cast throws
                // ClassCastException otherwise.
                MemoryTracker memoryTracker = ((TrackerBinder) binder).tracker;
                WeightWatcher weightWatcher = (WeightWatcher) this.target;
                weightWatcher.tracker = memoryTracker;
                weightWatcher.refresh();
                return;
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        switch (this.kind) {
            case 0:
                ((PrefsStore) this.target).cache = null;
                return;
            default:
                ((WeightWatcher) this.target).tracker = null;
                return;
        }
    }
}
