package queue;

import nodes.LinkedNode;

/** One queued task of a TaskQueue: the job, linked to the task queued after it. */
public class TaskNode extends LinkedNode {
    public Runnable task;
}
