package async;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler that runs posted work on one looper: the main thread's when made without one, or the
 * given thread's (the preference store's writer thread).
 */
public final class MainHandler extends Handler {

    public final int kind;

    public MainHandler() {
        this(Looper.getMainLooper(), 0);
    }

    public MainHandler(Looper looper, int kind) {
        super(looper);
        this.kind = kind;
    }
}
