package app.datetime;

/**
 * A point in time (milliseconds since the epoch) as a calendar event's recurrence rule takes and
 * yields it: the rule is expanded from the event's first occurrence, and each occurrence comes back
 * as a DateValue.
 */
public final class DateValue {
    public final long millis;

    public DateValue(long millis) {
        this.millis = millis;
    }

    public long toMillis() {
        return millis;
    }
}
