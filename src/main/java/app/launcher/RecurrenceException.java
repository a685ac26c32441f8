package app.launcher;

/** A calendar event's recurrence rule (RRULE) that cannot be read. */
public final class RecurrenceException extends Exception {
    public RecurrenceException(String message) {
        super(message);
    }
}
