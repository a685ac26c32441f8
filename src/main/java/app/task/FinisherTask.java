package app.task;

import java.util.List;

/**
 * Runs, off the main thread, the pending preference writes that were taken out of the system's
 * queue so the main thread does not wait for them (kind 0).
 */
public final class FinisherTask implements Runnable {
    public final List finishers;
    public final int kind;

    public FinisherTask(List finishers, int kind) {
        this.finishers = finishers;
        this.kind = kind;
    }

    @Override
    public void run() {
        for (Object finisher : finishers) {
            if (finisher instanceof Runnable) {
                ((Runnable) finisher).run();
            }
        }
    }
}
