package sysevents;

/** Whether the device identifiers have been read since the app started (ContextTask kind 1). */
public final class DimenUtils {
    public static volatile boolean loaded;

    private DimenUtils() {
    }
}
