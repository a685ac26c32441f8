package com.welrovan.graphics;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import app.launcher.Task;
import app.launcher.util.CallableTask;
import app.launcher.util.LauncherExecutors;
import app.wallpaper4.ResourceLoader;

/**
 * A context that keeps its own copies of the process-wide objects (the launcher's app state) so a
 * preview can load and draw the workspace without touching the launcher's own. ResourceLoader's
 * getDataStore asks it through getObject.
 */
public class IconLoader extends ContextWrapper {
    public static int flags;

    /** The objects made in this context, by the holder that hands them out. */
    public final HashMap<ResourceLoader, Object> objects = new HashMap<>();

    public IconLoader(Context base) {
        super(base);
    }

    /**
     * The object of this holder in this context. It is made on the main thread: from any other
     * thread the caller waits for the main thread to make it.
     */
    public Object getObject(ResourceLoader holder, Task provider) {
        synchronized (objects) {
            Object object = objects.get(holder);
            if (object != null) {
                return object;
            }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return loadIcon(holder, provider);
        }
        try {
            return LauncherExecutors.uiExecutor.submit(new CallableTask(this, holder, provider)).get();
        } catch (InterruptedException | ExecutionException e) {
            throw new RuntimeException(e);
        }
    }

    /** Makes the holder's object for this context (once) on the calling thread. */
    public Object loadIcon(ResourceLoader holder, Task provider) {
        synchronized (objects) {
            Object object = objects.get(holder);
            if (object == null) {
                object = provider.get(this);
                objects.put(holder, object);
            }
            return object;
        }
    }
}
