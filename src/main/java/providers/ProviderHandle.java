package providers;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A spin lock between threads: a thread holds it while state holds it (compareAndSet from null),
 * and release() lets it go.
 */
public final class ProviderHandle {
    public final AtomicReference state = new AtomicReference();

    public void release() {
        state.set(null);
    }
}
