// Stand-in for the ironSource (LevelPlay) ads SDK, which is not served: its named worker thread
// (renamed x7_2); a() gives a handler on it once it is started.
package com.ironsource;

import android.os.Handler;
import android.os.HandlerThread;

public final class x7_2 extends HandlerThread {
    private Handler handler;

    public x7_2(String name) {
        super(name);
    }

    public synchronized Handler a() {
        if (handler == null) {
            handler = new Handler(getLooper());
        }
        return handler;
    }
}
