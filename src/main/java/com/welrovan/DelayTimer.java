package com.welrovan;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A one-shot timer on the main thread: schedule(delay) runs listener after delay ms unless it is
 * cancelled or scheduled again first. pending is true from schedule until it runs or is cancelled.
 */
public final class DelayTimer implements Runnable {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable listener;
    public boolean pending;
    public long dueTime;

    public final void schedule(long delay) {
        handler.removeCallbacks(this);
        pending = true;
        dueTime = SystemClock.uptimeMillis() + delay;
        handler.postDelayed(this, delay);
    }

    public final void cancel() {
        handler.removeCallbacks(this);
        pending = false;
    }

    @Override
    public void run() {
        pending = false;
        if (listener != null) {
            listener.run();
        }
    }
}
