/*
 * Builds threads for a Glide executor. Each runnable is wrapped in a PrefsCommitTask that also
 * receives this factory, and the wrapper is handed to the delegate factory. The resulting thread
 * is then renamed using a per-factory sequence number.
 */
package app.executor;

import com.bumptech.glide.load.engine.executor.GlideExecutor;

import prefs.PrefsCommitTask;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

    public final AtomicInteger threadCount = new AtomicInteger();
    public final ThreadFactory delegate;
    public final String name;
    public final GlideExecutor.UncaughtThrowableStrategy policy;
    public final boolean daemon;

    public NamedThreadFactory(ThreadFactory delegate, String name, boolean daemon) {
        this.delegate = delegate;
        this.name = name;
        this.policy = GlideExecutor.UncaughtThrowableStrategy.DEFAULT;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // The factory itself goes into the wrapper, so its fields are reachable from the task the
        // new thread runs.
        final Thread result = delegate.newThread(
                new PrefsCommitTask(
                        this,
                        runnable,
                        false,
                        4));
        // getAndIncrement keeps numbers unique across concurrent callers and starts at 0. With
        // name "source", the first two threads are glide-source-thread-0 and
        // glide-source-thread-1.
        result.setName("glide-" + name + "-thread-" + threadCount.getAndIncrement());
        return result;
    }

}
