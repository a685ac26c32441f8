package androidx.lifecycle;

/**
 * The app's own posted work, parked under this name (not an AndroidX class). The kind picks what
 * runs; the target is the object the caller hands in. A kind joins here once the class it acts on
 * is in the build.
 */
public final class f implements Runnable {
    public final Object target;
    public final int kind;

    public f(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                return;
        }
    }
}
