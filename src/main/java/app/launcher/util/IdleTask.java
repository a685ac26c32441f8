/*
 * Wakes a waiter on the lock once the looper's message queue first goes idle. The constructor
 * registers this object as an idle handler, either directly or by posting run() to the looper's
 * thread, as LauncherConfig.useIdleHandler decides. queueIdle then clears idle under the lock and
 * notifies one waiter. It returns false so the queue removes it after that single call.
 */
package app.launcher.util;

import android.os.Looper;
import android.os.MessageQueue;

import com.welrovan.LauncherConfig;
import com.welrovan.MainThreadExecutor;

public final class IdleTask implements MessageQueue.IdleHandler, Runnable {
    public final Object lock;
    public boolean idle;

    public IdleTask(Object lock, Looper looper) {
        this.lock = lock;
        this.idle = true;
        if (LauncherConfig.useIdleHandler) {
            looper.getQueue().addIdleHandler(this);
        } else {
            // Register the idle handler from the looper's own thread.
            new MainThreadExecutor(looper).execute(this);
        }
    }

    @Override
    public final void run() {
        Looper.myQueue().addIdleHandler(this);
    }

    @Override
    public final boolean queueIdle() {
        synchronized (this.lock) {
            this.idle = false;
            this.lock.notify();
        }
        return false;
    }
}
