package calendar;

/** One week row of the 4x2 calendar widget; rows are ordered by their start time (WidgetSortComparator mode 10). */
public final class CalendarWeek {
    public long time;
}
