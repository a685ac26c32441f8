package sysevents;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.HashSet;

/** The wallpaper observers; ActionReceiver posts each change to them on the main thread. */
public final class ObserverRegistry {
    public static final HashSet<WeakReference<ObserverItem>> observers = new HashSet<>();
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private ObserverRegistry() {
    }
}
