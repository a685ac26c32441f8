package app.handler;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

/**
 * Forwards every message to {@code target} and ignores
 * {@link WindowManager.BadTokenException} thrown while handling it.
 */
public final class SafeHandler extends Handler {

    public final int kind;
    public Handler target;

    public SafeHandler(int kind) {
        this.kind = kind;
    }

    /**
     * Requires target to be set before any message arrives. Only BadTokenException is swallowed;
     * any other exception still propagates.
     */
    private void forward(Message msg) {
        try {
            target.handleMessage(msg);
        } catch (WindowManager.BadTokenException ignored) {
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        forward(msg);
    }
}
