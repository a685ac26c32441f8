package com.welrovan;

import java.util.ArrayList;

/**
 * An item taken out of queue to be worked on; DelayedReceiverTask kind 16 puts pendingItem back
 * into queue.items and forgets it.
 */
public final class PendingItemHolder {
    /** The items still waiting. */
    public static final class Queue {
        public final ArrayList items = new ArrayList();
    }

    public final Queue queue;
    public Object pendingItem;

    public PendingItemHolder(Queue queue, Object pendingItem) {
        this.queue = queue;
        this.pendingItem = pendingItem;
    }
}
