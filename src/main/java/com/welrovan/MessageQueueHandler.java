/*
 * Runs queued Runnables one at a time from a shared TaggedHolder. Its first value is a LinkedList
 * of Pairs, each holding a Runnable as its first value, and its second value is a
 * MessageQueueHandler. Each message or idle callback removes the head of the list under a lock,
 * runs it outside the lock, and sends message 1 to that handler if items remain.
 */
package com.welrovan;

import android.os.Handler;
import android.os.Message;
import android.os.MessageQueue;
import android.util.Pair;

import app.click.TaggedHolder;

import java.util.LinkedList;

public final class MessageQueueHandler extends Handler implements MessageQueue.IdleHandler {
    public final TaggedHolder queue;

    public MessageQueueHandler(TaggedHolder initialValue) {
        this.queue = initialValue;
    }

    @Override
    public final boolean queueIdle() {
        handleMessage(null);
        // Returning false removes this idle handler from the message queue after a single call.
        return false;
    }

    @Override
    public final void handleMessage(Message message) {
        Runnable runnable;
        synchronized (this.queue.first) {
            if (((LinkedList) this.queue.first).size() == 0) {
                // An empty list runs nothing and sends no message.
                return;
            }
            runnable = (Runnable) ((Pair) ((LinkedList) this.queue.first).removeFirst()).first;
        }
        runnable.run();
        synchronized (this.queue.first) {
            LinkedList linkedList = (LinkedList) this.queue.first;
            if (linkedList.size() > 0) {
                Runnable pair = (Runnable) ((Pair) linkedList.getFirst()).first;
                ((MessageQueueHandler) this.queue.second).sendEmptyMessage(1);
            }
        }
    }
}
