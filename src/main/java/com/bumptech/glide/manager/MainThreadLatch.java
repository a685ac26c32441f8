package com.bumptech.glide.manager;

import java.util.concurrent.atomic.AtomicReference;

import providers.ProviderHandle;

/**
 * The app's one-shot latch for work posted to the main thread, parked in this package (not a Glide
 * class). The waiting thread holds the handle lock while it checks done, sets waiting and waits on
 * this object; markDone() marks the work done and wakes a thread that waits.
 */
public final class MainThreadLatch {
    public final int kind;
    /** A thread waits on this object. */
    public boolean waiting;
    /** The work is done. */
    public boolean done;
    /** The spin lock that guards waiting and done. */
    public final Object lock = new ProviderHandle();

    public MainThreadLatch(int kind) {
        this.kind = kind;
    }

    /** Marks the work done and wakes the waiting thread, if one waits. */
    public final void markDone() {
        ProviderHandle handle = (ProviderHandle) lock;
        AtomicReference state = handle.state;
        while (!state.compareAndSet(null, handle)) {
            Thread.yield();
        }
        try {
            done = true;
            if (waiting) {
                waiting = false;
                synchronized (this) {
                    notifyAll();
                }
            }
        } finally {
            handle.release();
        }
    }
}
