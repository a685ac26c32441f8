/*
 * Wraps a ThreadPoolExecutor behind the plain ExecutorService interface, forwarding each
 * lifecycle, submission and bulk-invocation call unchanged to the wrapped pool. No state of its
 * own takes part in any call. Results, futures, exceptions and shutdown behaviour all come from
 * the delegate, so callers see exactly the pool's behaviour while holding only the narrower
 * interface type.
 */
package app.executor;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DelegatingExecutorService implements ExecutorService {
      /**
       * Ten seconds expressed in milliseconds, 10 * 1000 = 10000. The value is public for callers
       * and is not applied to the delegate anywhere in this class.
       */
      public static final long KEEP_ALIVE_MILLIS = TimeUnit.SECONDS.toMillis(10L);
    public static volatile int counter;
   /**
    * Final, so once the constructor returns every thread sees the same reference, and each
    * overridden method reads it without locking.
    */
   public final ExecutorService delegate;

    /**
     * Accepts only a ThreadPoolExecutor but stores it as an ExecutorService, so no pool-specific
     * tuning is reachable through this wrapper.
     */
    public DelegatingExecutorService(ThreadPoolExecutor source) {
        this.delegate = source;
    }

    @Override
    public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return delegate.awaitTermination(timeout, unit);
    }

    @Override
    public final void execute(Runnable command) {
        delegate.execute(command);
    }

    @Override
    public final <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks) throws InterruptedException {
        return delegate.invokeAll(tasks);
    }

    @Override
    public final <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException {
        return delegate.invokeAll(tasks, timeout, unit);
    }

    @Override
    public final <T> T invokeAny(Collection<? extends Callable<T>> tasks) throws InterruptedException, ExecutionException {
        return delegate.invokeAny(tasks);
    }

    @Override
    public final <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return delegate.invokeAny(tasks, timeout, unit);
    }

    @Override
    public final boolean isShutdown() {
        return delegate.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return delegate.isTerminated();
    }

    @Override
    public final void shutdown() {
        delegate.shutdown();
    }

    @Override
    public final List<Runnable> shutdownNow() {
        // Returns the delegate's list of queued tasks that never started; how running tasks are
        // stopped is left to the pool.
        return delegate.shutdownNow();
    }

    @Override
    public final <T> Future<T> submit(Callable<T> task) {
        return delegate.submit(task);
    }

    @Override
    public final Future<?> submit(Runnable task) {
        return delegate.submit(task);
    }

    @Override
    public final <T> Future<T> submit(Runnable task, T result) {
        return delegate.submit(task, result);
    }

    /**
     * Reports the delegate's description, so logs show the pool's state rather than this wrapper's
     * identity.
     */
    @Override
    public final String toString() {
        return delegate.toString();
    }

}
