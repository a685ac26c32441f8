/*
 * Runs work on a dedicated thread in one of two ways chosen by the constructor. It either wraps a
 * single runnable, or acts as a named consumer. As a consumer it pulls entries from the shared
 * TaskQueue under the TaskQueue class lock and processes each one outside that lock.
 */
package app.executor;

import android.os.Process;

import app.queue.TaskQueue;

public final class QueueWorkerThread extends Thread {

   /**
    * 0 when built from a Runnable and 1 when built from a name; run() branches on it.
    */
   public final int mode;

    public QueueWorkerThread(Runnable runnable) {
        super(runnable);
        mode = 0;
    }

    public QueueWorkerThread(String name) {
        super(name);
        mode = 1;
    }

    // Mode 0 runs the given runnable at a lowered priority; any other mode keeps draining
    // TaskQueue until the queue head itself comes back, which ends the thread.
    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // Set from inside run because Process.setThreadPriority with one argument applies
                // to the calling thread; 9 is above the default of 0, which means a lower
                // priority.
                Process.setThreadPriority(9);
                super.run();
                return;
            }
            default: {
                TaskQueue next;
                while (true) {
                    // An InterruptedException from the wait is caught and ignored, so an interrupt
                    // does not end the worker; only receiving the head entry does.
                    try {
                        // Taking the next entry and comparing it with head happen under one lock,
                        // so the check and the clearing of head cannot interleave with another
                        // thread's.
                        synchronized (TaskQueue.class) {
                            next = TaskQueue.awaitNext();
                            if (next == null) {
                                continue;
                            }
                            if (next == TaskQueue.head) {
                                TaskQueue.head = null;
                                return;
                            }
                        }
                        // Processing runs after the lock is released, so other threads can take
                        // queue entries while this one works.
                        next.process();
                    } catch (InterruptedException e) {
                    }
                }
            }
        }
    }

}
