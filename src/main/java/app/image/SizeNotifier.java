package app.image;

import android.graphics.Point;

/** Hands a source's size (null when unknown) to its callback where it is posted. */
public final class SizeNotifier implements Runnable {
    public final SizeCallback callback;
    public final Point size;
    /** 0 for a size looked up from a loader, 1 for one read from the image's stream. */
    public final int kind;

    public SizeNotifier(SizeCallback callback, Point size, int kind) {
        this.callback = callback;
        this.size = size;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onSizeReady(size);
    }
}
