package app.tasks;

/**
 * One runnable for many small jobs posted to the UI thread or the background executor: kind picks
 * the job and what first and second hold. The kinds come with the classes that post them.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public TaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (this.kind) {
            default:
                break;
        }
    }
}
