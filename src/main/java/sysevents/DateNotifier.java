package sysevents;

/** Tells one listener, on the main thread, that the date (mode 0) or the time (mode 1) changed. */
public final class DateNotifier implements Runnable {
    public final DateListener listener;
    public final int mode;

    public DateNotifier(DateListener listener, int mode) {
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            listener.onDateChange();
        } else {
            listener.onTimeChange();
        }
    }
}
