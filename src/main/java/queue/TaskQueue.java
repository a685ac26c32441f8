package queue;

import com.t.launcher.locker.ActionDispatcher;

/**
 * Tasks waiting for a worker (ClingDismissThread kind 3): pending holds the chain of TaskNodes
 * (ActionDispatcher.addNode pushes one), lock guards it and wakes the waiting worker.
 */
public final class TaskQueue {
    public final Object lock = new Object();
    public final ActionDispatcher pending = new ActionDispatcher(null, 0);

    /** Runs a task the worker took from the queue. */
    public static void handleTask(TaskQueue queue, TaskNode node) {
        if (node.task != null) {
            node.task.run();
        }
    }
}
