package app.launcher;

/** Decides whether a day (a date packed in a long) may be picked. */
public interface SeekBarChangeListener {
    boolean isAllowed(long value);
}
