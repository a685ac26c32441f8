/*
 * Holds uiExecutor, a main-thread executor created once in the static initializer. The initializer
 * also starts two handler threads and builds a thread pool sized to the processor count, with at
 * least two threads even on a single core. Of these, only uiExecutor is kept in a field.
 */
package app.launcher.util;

import android.os.HandlerThread;
import android.os.Looper;

import com.welrovan.MainThreadExecutor;

import java.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class LauncherExecutors {
    public static final MainThreadExecutor uiExecutor;

    static {
        int processors = Math.max(Runtime.getRuntime().availableProcessors(), 2);
        new ConcurrentHashMap<>();
        new ThreadPoolExecutor(processors, processors, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        uiExecutor = new MainThreadExecutor(Looper.getMainLooper());
        HandlerThread newHandlerThread = new HandlerThread("UiThreadHelper", -2);
        newHandlerThread.start();
        new MainThreadExecutor(newHandlerThread.getLooper());
        HandlerThread newHandlerThread2 = new HandlerThread("launcher-loader", 0);
        newHandlerThread2.start();
        new MainThreadExecutor(newHandlerThread2.getLooper());
    }
}
