package calendar.model;

/** The kinds of day a date picker can refuse as a group. */
public enum DateCategory {
    PAST,
    TODAY,
    FUTURE
}
