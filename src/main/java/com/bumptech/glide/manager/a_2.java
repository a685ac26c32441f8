package com.bumptech.glide.manager;

import java.util.concurrent.atomic.AtomicReference;

import providers.ProviderHandle;

/**
 * The app's one-shot latch for work posted to the main thread, parked under this name (not a Glide
 * class). The waiting thread holds the handle c while it checks b, sets a and waits on this
 * object; a() marks the work done and wakes a thread that waits.
 */
public final class a_2 {
    public final int kind;
    /** A thread waits on this object. */
    public boolean a;
    /** The work is done. */
    public boolean b;
    /** The spin lock that guards a and b. */
    public final Object c = new ProviderHandle();

    public a_2(int kind) {
        this.kind = kind;
    }

    /** Marks the work done and wakes the waiting thread, if one waits. */
    public final void a() {
        ProviderHandle handle = (ProviderHandle) c;
        AtomicReference state = handle.state;
        while (!state.compareAndSet(null, handle)) {
            Thread.yield();
        }
        try {
            b = true;
            if (a) {
                a = false;
                synchronized (this) {
                    notifyAll();
                }
            }
        } finally {
            handle.release();
        }
    }
}
