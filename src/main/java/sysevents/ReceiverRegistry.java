/*
 * Keeps weak references to DateListeners and ties one ActionReceiver to them. The first register
 * creates the receiver and registers it on the application context. The unregister that empties
 * the list unregisters it and clears the field, so a later register makes a new one. Every change
 * to the list and the receiver happens under the listeners lock.
 */
package sysevents;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.welrovan.ActionReceiver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The date and time listeners. One ActionReceiver (kind 2) is registered for the date, time and
 * time zone broadcasts while at least one listener is registered; it posts each change to them.
 */
public final class ReceiverRegistry {
    public static final ArrayList<WeakReference<DateListener>> listeners = new ArrayList<>();
    public static final Handler handler = new Handler(Looper.getMainLooper());
    private static ActionReceiver receiver;
    private static Context receiverContext;

    private ReceiverRegistry() {
    }

    public static void register(Context context, DateListener listener) {
        synchronized (listeners) {
            for (WeakReference<DateListener> ref : listeners) {
                // The identity check makes registering the same listener twice a no-op.
                if (ref.get() == listener) {
                    return;
                }
            }
            listeners.add(new WeakReference<>(listener));
            if (receiver == null) {
                // The application context is kept and used again in unregister, so the receiver
                // outlives the activity that first registered it.
                receiverContext = context.getApplicationContext();
                receiver = new ActionReceiver(2);
                IntentFilter filter = new IntentFilter(Intent.ACTION_DATE_CHANGED);
                filter.addAction(Intent.ACTION_TIME_CHANGED);
                filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
                filter.addAction(Intent.ACTION_TIME_TICK);
                receiverContext.registerReceiver(receiver, filter);
            }
        }
    }

    public static void unregister(DateListener listener) {
        synchronized (listeners) {
            Iterator<WeakReference<DateListener>> it = listeners.iterator();
            while (it.hasNext()) {
                DateListener l = it.next().get();
                // Also drops references whose listener has been collected; register never prunes
                // them.
                if (l == null || l == listener) {
                    it.remove();
                }
            }
            if (listeners.isEmpty() && receiver != null) {
                receiverContext.unregisterReceiver(receiver);
                receiver = null;
            }
        }
    }
}
